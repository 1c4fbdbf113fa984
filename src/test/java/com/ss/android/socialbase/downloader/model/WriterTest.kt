/*
 * Writes abc through a on e(file, 0) and checks the file holds it after use has closed the object.
 */
package com.ss.android.socialbase.downloader.model

import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

class WriterTest {
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun closeWritesWhatIsStillBuffered() {
        val file = folder.newFile()
        e(file, 0).use { it.a("abc".toByteArray(), 0, 3) }
        assertEquals("abc", file.readText())
    }
}
