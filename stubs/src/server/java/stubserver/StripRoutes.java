package stubserver;

final class StripRoutes {

    static void register(StubServer server) {
    }
}
