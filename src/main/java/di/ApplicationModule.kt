package di

/**
 * The application-wide module the generated component passes to each provider.
 */
class ApplicationModule
