package de.quataro.kpmg.net.helper

import android.util.Log

import de.quataro.kpmg.net.ApiService
import de.quataro.kpmg.utils.CommonUtils

import java.io.File
import java.io.FileOutputStream

import okhttp3.ResponseBody

object DownloadHelper
{
    private val LOG_TAG = DownloadHelper::class.java.name


    // Blocks the calling thread on the network call, so it must not run on the main thread.
    // Returns the file name only, not the full path.
    fun downloadImage(data: DownloadData): String?
    {
        if (data.url.isEmpty())
        {
            Log.d(LOG_TAG, "No image!")
            return null
        }

        val apiCall = ApiService.getApiService().getImage(data.url)
        val response = apiCall.execute()
        val responseCode = response.code()
        // Any other status, including other 2xx codes, counts as failure.
        if (responseCode != 200)
        {
            Log.d(LOG_TAG, "Response error: $responseCode")
            return null
        }

        val imageData = response.body()
        if (imageData != null)
        {
            Log.d(LOG_TAG, "Save image: " + data.url)
            return saveImage(data, imageData)
        }
        return null
    }

    private fun saveImage(data: DownloadData, imageData: ResponseBody): String?
    {
        // The extension is taken from the last dot of the last path segment onward, without a query,
        // and includes the dot; a segment with no dot gives none. For example, "img/a.jpg?v=2" with
        // prefix "news" and uid 12 gives "news-12-<random>.jpg".
        val lastSegment = data.url.substringBefore("?").substringBefore("#").substringAfterLast("/")
        val extensionStart = lastSegment.lastIndexOf(".")
        val extension = if (extensionStart < 0) "" else lastSegment.substring(extensionStart)
        val filename = data.filenamePrefix + "-" + data.uid + "-" + CommonUtils.randomFilename() + extension
        Log.d(LOG_TAG, "Image filename: $filename")

        val imagePath = data.imagesDir
        if (imagePath == null)
            return null

        val file = File(imagePath, filename)
        return try
        {
            // Reads the whole body into memory before writing; the stream is closed on failure too.
            FileOutputStream(file).use { stream -> stream.write(imageData.bytes()) }
            filename
        } catch (e: Exception)
        {
            Log.e(LOG_TAG, "Cannot write image")
            Log.e(LOG_TAG, e.localizedMessage)
            null
        }
    }



    data class DownloadData(val uid: Int, val url: String, val filenamePrefix: String, val imagesDir: File?)
}
