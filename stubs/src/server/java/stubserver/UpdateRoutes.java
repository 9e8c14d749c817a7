package stubserver;

final class UpdateRoutes {

    static void register(StubServer server) {
    }
}
