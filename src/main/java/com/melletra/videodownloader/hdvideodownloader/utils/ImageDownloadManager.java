/*
 * Downloads an image over HTTP on a background thread, decodes it to a Bitmap, saves it as a PNG
 * in a given folder, then shows a toast saying whether it worked. execute takes three strings:
 * file name, URL and folder. doInBackground returns null on success or the exception text on
 * failure, and onPostExecute chooses the toast from that. writeFile sets the file field, which
 * doInBackground then checks.
 */
package com.melletra.videodownloader.hdvideodownloader.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageDownloadManager extends AsyncTask<String,String,String>
{
   private File file;
   private Context context;

   public ImageDownloadManager(Context context)
   {
      this.context = context;
   }

   // params: file name, image URL, target folder
   @Override
   public String doInBackground(String... params)
   {
      // A folder given as /sdcard/... is rewritten against the real external storage root.
      // substring(7) drops the seven characters of "/sdcard", so "/sdcard/Pics" becomes the root
      // followed by "/Pics".
      if(params[2].startsWith("/sdcard"))
      {
         params[2] = Environment.getExternalStorageDirectory() + params[2].substring(7, params[2].length());
      }

      try
      {
         URL url = new URL(params[1]);
         HttpURLConnection connection = (HttpURLConnection)url.openConnection();
         connection.setDoInput(true);
         connection.connect();
         InputStream input = connection.getInputStream();
         Bitmap myBitmap = BitmapFactory.decodeStream(input);
         // decodeStream returns null when the bytes are not a decodable image; throwing here turns
         // that into a failure result.
         if(myBitmap == null)
         {
            throw new IOException("not an image: " + params[1]);
         }

         writeFile(params[0], params[2], myBitmap);
         // writeFile swallows its own errors, so an empty file marks a failed write here. length()
         // is also 0 when the file does not exist.
         if(file.length() == 0)
         {
            throw new IOException("not saved: " + file);
         }

         input.close();
      }
      catch(IOException e)
      {
         e.printStackTrace();
         return String.valueOf(e); // nothing was saved
      }

      return null;
   }

   @Override
   public void onPostExecute(String result)
   {
      Toast.makeText(context, result == null ? "DownloadActivity succeeds" : "DownloadActivity fails", Toast.LENGTH_SHORT).show();

      super.onPostExecute(result);
   }

   public void writeFile(String fileName, String folderPath, Bitmap viewBitmap)
   {
      try
      {
         File folder = new File(folderPath);
         if(folder.exists() && folder.isFile())
         {
            folder.delete();
            folder.mkdirs();
         }
         else
         {
            folder.mkdirs();
         }

         file = new File(folderPath, fileName);

         if(file.exists())
         {
            file.delete();
         }

         file.createNewFile();

         FileOutputStream ostream = new FileOutputStream(file);
         viewBitmap.compress(Bitmap.CompressFormat.PNG, 100, ostream);
         ostream.flush();
         ostream.close();
      }
      catch(FileNotFoundException e)
      {
         e.printStackTrace();
      }
      catch(IOException e)
      {
         e.printStackTrace();
      }
   }
}
