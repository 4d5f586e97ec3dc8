/*
 * Stand-in for the app's content API (the server behind net/ApiInterface), which cannot be reached
 * here. It serves every endpoint of ApiInterface on a loopback port, for any language segment,
 * from stubs/data/content.json and the images beside it. Likes are kept per X-Account and device
 * registrations are kept in memory while it runs.
 */
package stubs

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.net.InetAddress
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer

/**
 * Answers each request through dispatch: paths under images are read from dataDir and sent as PNG,
 * other paths must begin with a language, api and v2.0 or get 404, and answer matches the rest,
 * building the JSON body or returning null for a 404. List and content endpoints return only
 * entries whose changed value exceeds the updateDate parameter, 0 when absent, and each JSON reply
 * carries the current time in seconds as X-Api-Timestamp. A like call toggles the account in its
 * set and reports whether it was added.
 */
class ContentApiStub(private val dataDir: File = File(System.getProperty("stubs.data", "stubs/data"))) : Dispatcher() {

    private val content: JsonObject = JsonParser.parseString(File(dataDir, "content.json").readText()).asJsonObject
    private val server = MockWebServer()

    /** "news-101" to the accounts that like it */
    private val likes = mutableMapOf<String, MutableSet<String>>()

    /** type and identifier of every posted device registration */
    val registrations = mutableListOf<Pair<String, String>>()

    /** the language segment and the X-Account header of every request */
    val languages = mutableListOf<String>()
    val accounts = mutableListOf<String>()

    /** Starts the server and returns its base URL. */
    fun start(): String {
        server.dispatcher = this
        server.start(InetAddress.getLoopbackAddress(), 0)
        return server.url("/").toString()
    }

    fun stop() = server.shutdown()

    override fun dispatch(request: RecordedRequest): MockResponse {
        val url = request.requestUrl ?: return MockResponse().setResponseCode(400)
        val path = url.pathSegments.filter { it.isNotEmpty() }
        if (path.firstOrNull() == "images") {
            val file = File(dataDir, path.joinToString("/"))
            if (!file.isFile) return MockResponse().setResponseCode(404)
            return MockResponse().setHeader("Content-Type", "image/png").setBody(Buffer().write(file.readBytes()))
        }
        if (path.size < 4 || path[1] != "api" || path[2] != "v2.0") return MockResponse().setResponseCode(404)
        languages.add(path[0])
        val since = url.queryParameter("updateDate")?.toLongOrNull() ?: 0L
        val account = request.getHeader("X-Account") ?: ""
        accounts.add(account)
        val body = answer(path.drop(3), since, account, request) ?: return MockResponse().setResponseCode(404)
        return MockResponse()
            .setHeader("Content-Type", "application/json")
            .setHeader("X-Api-Timestamp", System.currentTimeMillis() / 1000)
            .setBody(Gson().toJson(body))
    }

    private fun answer(path: List<String>, since: Long, account: String, request: RecordedRequest): JsonElement? {
        val kind = path[0]
        return when {
            kind in LIKED_KINDS && path.size == 2 && path[1] == "list" ->
                changed(kind, since).toArray { it["uid"] }
            kind in LIKED_KINDS && path.size == 3 && path[1] == "details" -> {
                val uids = path[2].split(",")
                items(kind).filter { it["uid"].asString in uids }.toArray { withLikes(kind, it, account) }
            }
            kind in LIKED_KINDS && path.size == 3 && path[1] == "like" -> {
                val accounts = likes.getOrPut("$kind-${path[2]}") { mutableSetOf() }
                val added = accounts.add(account) || !accounts.remove(account)
                JsonObject().apply { addProperty("result", "ok"); addProperty("added", added) }
            }
            kind in LIKED_KINDS && path == listOf(kind, "likes", "list") ->
                items(kind).toArray { item ->
                    JsonObject().apply { add("uid", item["uid"]); addProperty("count", likeCount(kind, item)) }
                }
            kind in LIKED_KINDS && path == listOf(kind, "likes", "account", "list") ->
                items(kind).filter { account in likes["$kind-${it["uid"].asInt}"].orEmpty() }.toArray {
                    JsonObject().apply { add("uid", it["uid"]); addProperty("liked", 1) }
                }
            path == listOf("content", "taxcard") -> changed("articles", since).toArray { it }
            path == listOf("category") -> changed("categories", since).toArray { it }
            path == listOf("imprint", "get") -> changed("imprint", since).toArray { it }
            path == listOf("team", "get", "area") -> changed("areas", since).toArray { it }
            path == listOf("team", "get", "region") -> changed("regions", since).toArray { it }
            path == listOf("team") -> changed("members", since).toArray { it }
            path == listOf("device", "register") && request.method == "POST" -> {
                val posted = JsonParser.parseString(request.body.readUtf8()).asJsonObject
                registrations.add(posted["type"].asString to posted["identifier"].asString)
                JsonObject().apply { addProperty("result", "ok") }
            }
            else -> null
        }
    }

    private fun items(kind: String): List<JsonObject> = content.getAsJsonArray(kind).map { it.asJsonObject }

    /** The items changed after since, a time in seconds as the X-Api-Timestamp header gives it. */
    private fun changed(kind: String, since: Long) = items(kind).filter { it["changed"].asLong > since }

    private fun likeCount(kind: String, item: JsonObject) =
        (item["likes"]?.asInt ?: 0) + likes["$kind-${item["uid"].asInt}"].orEmpty().size

    private fun withLikes(kind: String, item: JsonObject, account: String) = item.deepCopy().apply {
        addProperty("likes", likeCount(kind, item))
        addProperty("liked", account in likes["$kind-${item["uid"].asInt}"].orEmpty())
    }

    private fun List<JsonObject>.toArray(element: (JsonObject) -> JsonElement) =
        JsonArray().also { array -> forEach { array.add(element(it)) } }

    companion object {
        private val LIKED_KINDS = setOf("news", "events", "videos")
    }
}
