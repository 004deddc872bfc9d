/*
 * Sends one HTTP POST with an optional UTF-8 body and returns the reply text, or an empty string
 * for a non-200 status or any thrown error. Both timeouts are five seconds and caches are off. The
 * reader and stream are closed in the finally block, and errors are only printed.
 */
package app.logging;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpPoster {
    public static String postRequest(Context context,String postUrl, String paramsJson) {
        String result = "";
        InputStream inputStream = null;
        BufferedReader reader = null;
        HttpURLConnection conn = null;
        try {
            URL url = new URL(postUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestProperty("accept","*/*");
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setConnectTimeout(5 * 1000);
            conn.setReadTimeout(5 * 1000);
            conn.setUseCaches(false);
            conn.addRequestProperty("Accept-Charset","UTF-8");
            // With no body, connect() opens the connection; with a body, getOutputStream() opens
            // it, and closing the stream ends the body before getResponseCode() reads the reply.
            if(!TextUtils.isEmpty(paramsJson)){
                DataOutputStream dos = new DataOutputStream(new BufferedOutputStream(conn.getOutputStream()));
                dos.write(paramsJson.getBytes("UTF-8"));
                dos.flush();
                dos.close();
            }else{
                conn.connect();
            }
            // Any status other than 200, even another 2xx code, leaves result as an empty string.
            if(conn.getResponseCode() == HttpURLConnection.HTTP_OK){
                inputStream = conn.getInputStream();
                StringBuilder sb = new StringBuilder();
                String str;
                reader = new BufferedReader(new InputStreamReader(inputStream));
                // readLine drops line endings and each line gets "\n" back, so a reply "ok"
                // returns as "ok\n"; the reader decodes with the platform default charset.
                while((str=reader.readLine()) != null){
                    sb.append(str).append("\n");
                }
                result = sb.toString();
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }finally {
            try {
                if(reader!=null){
                    reader.close();
                }
                if(inputStream!=null){
                    inputStream.close();
                }

            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return result;
    }
}
