package unnamed;

/** LookupEntry.splitValues makes one and does not use it; the splitting is LookupEntry's own. */
final class StringSplitter {
}
