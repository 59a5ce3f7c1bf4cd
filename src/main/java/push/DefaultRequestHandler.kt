package push

/** The default handler of pushed requests (app.http2.DefaultsHolder.instance). */
class DefaultRequestHandler
