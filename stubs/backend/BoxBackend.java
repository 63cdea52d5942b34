package backend;

/** The box backend's routes (every URL of HttpCom): see BackendServer. */
class BoxBackend {
    static void register(BackendServer server) {
    }
}
