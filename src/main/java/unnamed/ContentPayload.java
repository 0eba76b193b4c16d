/*
 * Read-only view of a content payload: its clip data, source, flags and platform ContentInfo.
 */
package unnamed;

import android.content.ClipData;
import android.view.ContentInfo;

public interface ContentPayload {
  ClipData getClip();

  int getSource();

  ContentInfo getContentInfo();

  int getFlags();
}
