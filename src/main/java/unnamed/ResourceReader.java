/*
 * Reads an Android raw resource into one String, line by line. A read error or a missing resource
 * becomes a RuntimeException whose message includes the resource id.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ResourceReader
{
    public static String readRawResource(final Context context, final int resourceId)
    {
        final StringBuilder body = new StringBuilder();

        try
        {
            final InputStream inputStream =
                    context.getResources().openRawResource(resourceId);
            // No charset is given, so the platform default charset decodes the bytes.
            final InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            final BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

            String nextLine;

            while ((nextLine = bufferedReader.readLine()) != null)
            {
                // readLine strips the line terminators, so '\n' is added back after each line. For
                // example, "a\r\nb" becomes "a\nb\n": CRLF becomes LF, and a last line without a
                // terminator gains one.
                body.append(nextLine);
                body.append('\n');
            }
            bufferedReader.close();
        }
        catch (IOException e)
        {
            throw new RuntimeException("Could not open resource: " + resourceId, e);
        }
        catch (Resources.NotFoundException nfe)
        {
            throw new RuntimeException("Resource not found: " + resourceId, nfe);
        }

        return body.toString();
    }
}
