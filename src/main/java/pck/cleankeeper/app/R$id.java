package pck.cleankeeper.app;

/**
 * Holds no members and cannot be instantiated.
 */
public final class R$id {
    private R$id() {
    }
}
