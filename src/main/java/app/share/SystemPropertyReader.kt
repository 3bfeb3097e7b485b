/*
 * Reads an Android system property by reflecting on android.os.SystemProperties.get and caching
 * the Method. After the first reflection failure it sets a flag, and from then on each call runs
 * the getprop command instead.
 */
package app.share

import android.annotation.SuppressLint
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.lang.reflect.Method

object SystemPropertyReader {
    /**
     * Looked up on first use and reused on later calls.
     */
    private var systemPropertyGetter: Method? = null
    /**
     * Once true, reflection is never tried again for the life of the process.
     */
    private var reflectionUnavailable = false

    @SuppressLint("PrivateApi")
    @JvmStatic
    fun getSystemProperty(propName: String, defaultResult: String): String {
        var output: String? = defaultResult

        if (!reflectionUnavailable) {
            try {
                if (systemPropertyGetter == null) {
                    systemPropertyGetter = Class.forName("android.os.SystemProperties")
                            .getMethod("get", String::class.java, String::class.java)
                }
                // A null result from invoke is replaced by defaultResult.
                output = systemPropertyGetter!!.invoke(null, propName, defaultResult) as String?
                return output ?: defaultResult
            } catch (e: Exception) {
                systemPropertyGetter = null
                reflectionUnavailable = true
            }
        }

        // Fall back to the getprop command when reflection is not available.
        var process: Process? = null
        try {
            // defaultResult is passed as getprop's second argument, so the command prints it when
            // the property is unset.
            process = Runtime.getRuntime().exec(arrayOf("getprop", propName, defaultResult))
            val bufferedReader = BufferedReader(InputStreamReader(process!!.inputStream))
            // Only the first line of the command's output is used as the value.
            output = bufferedReader.readLine()
        } catch (ioe: IOException) {
            // Keep the default result.
        } finally {
            // Destroys the process in every case, including when readLine throws.
            process?.destroy()
        }
        return output!!
    }
}
