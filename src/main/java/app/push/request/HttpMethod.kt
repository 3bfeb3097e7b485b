/*
 * Lists the two HTTP verbs a push request can be sent with.
 */
package app.push.request

enum class HttpMethod {
    GET, POST
}
