package stubserver;

final class ScanDataRoutes {

    static void register(StubServer server) {
    }
}
