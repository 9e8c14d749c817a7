package stubserver;

final class FileRoutes {

    static void register(StubServer server) {
    }
}
