package stubserver;

final class BasketRoutes {

    static void register(StubServer server) {
    }
}
