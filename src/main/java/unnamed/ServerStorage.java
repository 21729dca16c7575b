package unnamed;

/** Another name the code gives the one store, AppContext. */
public final class ServerStorage extends AppContext {
}
