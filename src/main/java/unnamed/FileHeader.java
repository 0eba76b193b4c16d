/*
 * Keeps four header fields and stores them as one fixed 24-byte record: version and flags as ints,
 * then createdTime and size as longs, in the big-endian form DataOutputStream writes. read and
 * write use the same field order, so a change to one needs the same change in the other. equals
 * and hashCode cover all four fields.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;

public final class FileHeader {
    public final int version;
    public final int flags;
    public final long createdTime;
    public final long size;

    public FileHeader(int version, int flags, long createdTime, long size) {
        this.version = version;
        this.flags = flags;
        this.createdTime = createdTime;
        this.size = size;
    }

    /**
     * Opens the file, reads one record and closes the stream. A file shorter than 24 bytes makes
     * DataInputStream throw EOFException. When reading fails, an error from close is attached as
     * suppressed, so the read error is the one thrown.
     */
    public static FileHeader read(File file) throws IOException {
        DataInputStream stream = new DataInputStream(new FileInputStream(file));

        FileHeader header;
        try {
            header = new FileHeader(stream.readInt(), stream.readInt(), stream.readLong(), stream.readLong());
        } catch (Throwable error) {
            try {
                stream.close();
            } catch (Throwable closeError) {
                error.addSuppressed(closeError);
            }

            throw error;
        }

        stream.close();
        return header;
    }

    public final void write(File file) throws IOException {
        // Removes any existing file before the stream creates it again and writes the 24 bytes
        // from the start.
        file.delete();
        DataOutputStream stream = new DataOutputStream(new FileOutputStream(file));

        try {
            stream.writeInt(this.version);
            stream.writeInt(this.flags);
            stream.writeLong(this.createdTime);
            stream.writeLong(this.size);
        } catch (Throwable error) {
            try {
                stream.close();
            } catch (Throwable closeError) {
                error.addSuppressed(closeError);
            }

            throw error;
        }

        stream.close();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other != null && other instanceof FileHeader) {
            FileHeader header = (FileHeader)other;
            return this.flags == header.flags && this.createdTime == header.createdTime && this.version == header.version && this.size == header.size;
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.flags, this.createdTime, this.version, this.size);
    }
}
