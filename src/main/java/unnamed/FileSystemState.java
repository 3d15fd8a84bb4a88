package unnamed;

/**
 * The state SmartFileStore keeps beside its table and map: nothing it reads yet.
 */
final class FileSystemState {
}
