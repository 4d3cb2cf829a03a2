/*
 * Shows a PDF fetched from the "url" extra. A DownloadFile subclass copies it into a cache temp
 * file off the main thread. Its onPostExecute then either reports failure or passes the file to
 * showPdf. showPdf renders every page into a bitmap, stacks the bitmaps as image views in the
 * pages layout, and deletes the file afterwards.
 */
package com.welsarex.lakshya.util

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.welsarex.lakshya.R
import java.io.File

/**
 * Fetches the PDF named by the "url" extra and shows its pages one under another.
 */
class PDFViewerActivity : AppCompatActivity() {

    private lateinit var pages: LinearLayout

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pdf_viewer)
        pages = findViewById(R.id.pages)
        val progressBar = findViewById<ProgressBar>(R.id.progressBar)

        // super.onPostExecute hides the progress bar before the result is checked. A null file
        // means the download failed, and nothing is rendered.
        object : DownloadFile(progressBar, 0, intent.getStringExtra("url").orEmpty()) {
            override fun onPostExecute(result: File?) {
                super.onPostExecute(result)
                if (result == null) {
                    Toast.makeText(this@PDFViewerActivity, "Unable to load PDF", Toast.LENGTH_SHORT).show()
                } else {
                    showPdf(result)
                }
            }
        }.execute()
    }

    private fun showPdf(file: File) {
        try {
            // use closes the renderer and the descriptor even when a page fails, before the
            // finally deletes the file.
            ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY).use { descriptor ->
                PdfRenderer(descriptor).use { renderer ->
                    val width = resources.displayMetrics.widthPixels
                    // For a 1080-pixel-wide screen and a 612 by 792 page, the bitmap is 1080 by
                    // 1397, with the height truncated by integer division.
                    for (index in 0 until renderer.pageCount) {
                        // A PdfRenderer allows only one open page at a time, so use closes each
                        // page before the next openPage.
                        renderer.openPage(index).use { page ->
                            // Scaled to the screen width, keeping the page's proportions.
                            val bitmap = Bitmap.createBitmap(
                                width,
                                width * page.height / page.width,
                                Bitmap.Config.ARGB_8888
                            )
                            // render paints only the page content, so filling white first keeps
                            // unpainted areas from staying transparent.
                            bitmap.eraseColor(Color.WHITE)
                            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                            val imageView = ImageView(this)
                            imageView.adjustViewBounds = true
                            imageView.setImageBitmap(bitmap)
                            pages.addView(imageView)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Toast.makeText(this, "Unable to open PDF", Toast.LENGTH_SHORT).show()
        } finally {
            // The bitmaps already hold every rendered page, so the temp file is no longer needed
            // once rendering ends, whether it succeeded or not.
            file.delete()
        }
    }
}
