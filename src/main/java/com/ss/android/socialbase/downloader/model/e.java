/*
 * Writes bytes into a file opened read-write through a buffered stream that shares the
 * RandomAccessFile's descriptor, so seeks, length changes and writes all act on one file position.
 * A caller positions with a(long), writes with the three-argument a, flushes with b(), syncs with
 * c() or does both with a(), then closes. A static helper builds a new string by XOR of each
 * character with its position.
 */
package com.ss.android.socialbase.downloader.model;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.i.f;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public class e implements Closeable {

    private RandomAccessFile c;
    private FileDescriptor b;
    private BufferedOutputStream a;

    public e(File file, int bufferSize) throws BaseException {
        try {
            c = new RandomAccessFile(file, "rw");
            b = c.getFD();
            // A positive size is clamped: 4096 becomes 8192, and 200000 becomes 131072. Zero or a
            // negative size leaves BufferedOutputStream at its own default.
            if (bufferSize > 0) {
                // Buffer size is clamped to the range [8192, 131072]
                if (bufferSize < 8192) {
                    bufferSize = 8192;
                } else if (bufferSize > 131072) {
                    bufferSize = 131072;
                }
                a = new BufferedOutputStream(new FileOutputStream(c.getFD()), bufferSize);
            } else {
                a = new BufferedOutputStream(new FileOutputStream(c.getFD()));
            }
        } catch (IOException e) {
            // Both the open and the descriptor lookup fail as BaseException, with the IOException
            // kept as the cause.
            throw new BaseException(1039, e);
        }
    }

    /**
     * The flush must come first, because sync only forces what the descriptor already holds; bytes
     * still in the buffer would otherwise stay unsynced.
     */
    public void a() throws IOException {
        if (a != null) {
            a.flush();
        }
        if (b != null) {
            b.sync();
        }
    }

    /**
     * Bytes still in the buffer are written wherever the shared position is when they are flushed.
     * Calling b() before seeking keeps earlier writes at their own offset.
     */
    public void a(long seek) throws IOException {
        c.seek(seek);
    }

    public void a(byte[] buffer, int offset, int length) throws IOException {
        a.write(buffer, offset, length);
    }

    public void b() throws IOException {
        if (a != null) {
            a.flush();
        }
    }

    /**
     * Changes the file length directly; buffered bytes are not written out first.
     */
    public void b(long newLength) throws IOException {
        c.setLength(newLength);
    }

    public void c() throws IOException {
        if (b != null) {
            b.sync();
        }
    }

    @Override
    public void close() throws IOException {
        f.a(new Closeable[]{a, c});
    }

    // Each character is XORed with its index; the state switches around it only route to that loop
    public static String e1656423271105dc(String encodedString) {
        // The first pass, with state 74 and branch 55, reaches the default case and leaves the
        // advance block, which sets state 73 and branch 96. The next pass then breaks out of
        // decode straight into the XOR loop.
        restart:
        while (true) {
            int state = 74;
            int branch = 55;
            while (true) {
                advance:
                {
                    decode:
                    {
                        switch (state) {
                            case 72:
                                continue restart;
                            case 73:
                                switch (branch) {
                                    case 94:
                                        break advance;
                                    case 95:
                                    case 96:
                                        break decode;
                                    default:
                                        break;
                                }
                                break;
                            case 74:
                                break;
                            default:
                                state = 72;
                                continue;
                        }
                        switch (branch) {
                            case 57:
                                break;
                            default:
                                break advance;
                        }
                    }

                    // For example, "ab" becomes "ac": index 0 leaves 'a' unchanged, and 'b' XOR 1
                    // gives 'c'. A null argument throws NullPointerException here.
                    char[] chars = encodedString.toCharArray();

                    for (int index = 0; index < chars.length; ++index) {
                        chars[index] ^= index;
                    }

                    return new String(chars);
                }
                state = 73;
                branch = 96;
            }
        }
    }
}
