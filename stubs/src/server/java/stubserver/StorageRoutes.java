package stubserver;

final class StorageRoutes {

    static void register(StubServer server) {
    }
}
