package backend;

/** The ad SDK's backend routes (config by app id, reported events): see BackendServer. */
class AdBackend {
    static void register(BackendServer server) {
    }
}
