/*
 * Parses and holds an IP address with a prefix length, written as address, slash, prefix. parse
 * splits on the last slash and hands the address part to AddressParser. It then checks the prefix
 * against 32 for IPv4 or 128 otherwise; a missing prefix means a single-host network. equals,
 * hashCode and toString all combine the address and the prefix.
 */
package unnamed;

import java.net.Inet4Address;
import java.net.InetAddress;

/** IP network/prefix */
public final class IpNetwork {
  public final InetAddress address;
  public final int prefixLength;

  public IpNetwork(InetAddress address, int prefixLength) {
    this.address = address;
    this.prefixLength = prefixLength;
  }

  public static IpNetwork parse(String network) throws AddressParseException {
    // lastIndexOf leaves any earlier slash inside the address part, which AddressParser then
    // receives.
    int delimiterPos = network.lastIndexOf('/');
    String prefixString;
    int prefixLength;
    if (delimiterPos >= 0) {
      prefixString = network.substring(delimiterPos + 1);
      try {
        prefixLength = Integer.parseInt(prefixString, 10);
      }
      catch (NumberFormatException error) {
        // A non-numeric prefix such as "abc" is reported against Integer, not against IpNetwork.
        throw new AddressParseException(Integer.class, prefixString, null, null);
      }
      network = network.substring(0, delimiterPos);
    }
    else {
      prefixString = "";
      // -1 marks that no prefix was given, until the address family is known.
      prefixLength = -1;
    }
    InetAddress address = AddressParser.parse(network);
    int maxPrefix = address instanceof Inet4Address ? 32 : 128;
    // Values above the family maximum, such as "/33" for IPv4, and negative ones are rejected.
    if (prefixLength > maxPrefix || prefixLength < 0 && delimiterPos >= 0) {
      throw new AddressParseException(IpNetwork.class, prefixString, "Invalid network mask", null);
    }
    if (prefixLength < 0) {
      // With no slash, an IPv4 address gets prefix 32 and an IPv6 address gets 128.
      prefixLength = maxPrefix;
    }
    return new IpNetwork(address, prefixLength);
  }

  @Override public boolean equals(Object o) {
    if (!(o instanceof IpNetwork)) {
      return false;
    }
    IpNetwork network = (IpNetwork) o;
    return this.address.equals(network.address) && this.prefixLength == network.prefixLength;
  }

  @Override public int hashCode() {
    // XOR of the same two fields that equals compares keeps hashCode consistent with equals.
    return address.hashCode() ^ prefixLength;
  }

  @Override public String toString() {
    // A prefix is always printed, even a defaulted one, so a bare IPv4 address prints with /32.
    return address.getHostAddress() + '/' + prefixLength;
  }
}
