/*
 * Static bitmap helpers. They decode images from bytes, files, resources or URLs, downsampling by
 * power-of-two sample sizes, and scale an image to fit a box while keeping its aspect ratio.
 * Others encode PNG bytes, grab a video frame as a thumbnail and release an ImageView's bitmap. A
 * sized decode runs in two passes: a bounds-only decode reads the dimensions, a sample size is
 * derived from them, and a second decode loads the reduced image. The resizeBitmap overloads that
 * get a positive width and height hand that decoded bitmap to the private resizeBitmap, which
 * scales it and recycles the source.
 */
package com.melletra.videodownloader.hdvideodownloader.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

public class ImageUtil
{
   /**
    * Needs options already filled by a bounds-only decode. For a 4000x3000 image and a 1000x750
    * request, the halves are 2000 and 1500. The loop goes from 1 to 2, then to 4 (1000 and 750
    * still meet the request), and stops because 500 < 1000, returning 4 for a 1000x750 decode. An
    * image that already fits gets 1.
    */
   public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight)
   {
      int height = options.outHeight;
      int width = options.outWidth;
      int inSampleSize = 1;

      if(height > reqHeight || width > reqWidth)
      {

         final int halfHeight = height / 2;
         final int halfWidth = width / 2;

         // Calculate the largest inSampleSize value that is a power of 2 and keeps both
         // half height and half width at least the requested height and width.
         while((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth)
         {
            inSampleSize *= 2;
         }
      }

      return inSampleSize;
   }

   /**
    * Reads to the end of the stream in 1 KB chunks; the caller still owns the stream and must
    * close it.
    */
   public static byte[] getBytes(InputStream input) throws IOException
   {
      ByteArrayOutputStream output = new ByteArrayOutputStream();

      byte[] buffer = new byte[1024];
      int bytesRead;

      while((bytesRead = input.read(buffer)) != -1)
      {
         output.write(buffer, 0, bytesRead);
      }

      byte[] result = output.toByteArray();

      return result;
   }

   /**
    * Any exception, including a null array, returns null, and decodeByteArray also returns null
    * for bytes it cannot decode.
    */
   public static Bitmap getImage(byte[] inputStream, int height, int width)
   {
      try
      {
         // First decode with inJustDecodeBounds=true to check dimensions
         final BitmapFactory.Options options = new BitmapFactory.Options();

         // A bounds-only decode fills outWidth and outHeight without allocating pixels.
         options.inJustDecodeBounds = true;

         BitmapFactory.decodeByteArray(inputStream, 0, inputStream.length, options);

         // Calculate inSampleSize
         options.inSampleSize = ImageUtil.calculateInSampleSize(options, height, width);

         // Decode bitmap with inSampleSize set
         options.inJustDecodeBounds = false;

         return BitmapFactory.decodeByteArray(inputStream, 0, inputStream.length, options);
      }
      catch(Exception e)
      {
         return null;
      }
   }

   /**
    * A failure during encoding, such as a null bitmap, is printed and null is returned.
    */
   public static byte[] getImageBytes(Bitmap input)
   {
      try
      {
         ByteArrayOutputStream stream = new ByteArrayOutputStream();
         input.compress(Bitmap.CompressFormat.PNG, 100, stream);

         return stream.toByteArray();
      }
      catch(Exception e)
      {
         e.printStackTrace();
      }

      return null;
   }

   /**
    * Fetches on the calling thread, so it must not run on the Android main thread. An Exception
    * yields null. An Error, such as running out of memory while decoding, is rethrown after the
    * connection is closed.
    */
   public static Bitmap getImageFromURLNonTask(String url)
   {
      Bitmap bitmap = null;

      HttpURLConnection connection = null;

      try
      {
         connection = (HttpURLConnection)new URL(url).openConnection();
         bitmap = BitmapFactory.decodeStream(connection.getInputStream());

         connection.disconnect();
      }
      catch(Exception e)
      {
         e.printStackTrace();

         if(connection != null)
         {
            connection.disconnect();
         }
      }
      catch(Error e)
      {
         if(connection != null)
         {
            connection.disconnect();
         }

         throw e;
      }

      return bitmap;
   }

   /**
    * Returns the largest power of two that is not above size, and at least 1. For 5 the loop
    * climbs 1, 2, 4, 8 and halves back to 4; for 0 or 1 the result is 1.
    */
   private static int getInSampleSize(int size)
   {
      int sampleSize = 1;

      while(sampleSize <= size)
      {
         sampleSize = sampleSize * 2;
      }

      sampleSize = Math.max(sampleSize/2, 1);

      return sampleSize;
   }

   /**
    * Returns null when the retriever cannot be created or the source cannot be read. The retriever
    * is released on every path that gets past its creation.
    */
   public static Bitmap getThumbnailFromFilepath(String url)
   {
      Bitmap bitmap = null;

      MediaMetadataRetriever media = null;

      try
      {
         media = new MediaMetadataRetriever();
      }
      catch(Exception e)
      {
         e.printStackTrace();

         return bitmap;
      }

      try
      {
         media.setDataSource(url);

         bitmap = media.getFrameAtTime();

         media.release();
      }
      catch(Exception e)
      {
         // unreadable source: no thumbnail
         try { media.release(); } catch(java.io.IOException ignored) { }
      }
      catch(Throwable t)
      {
         try { media.release(); } catch(java.io.IOException ignored) { } // release() throws since API 29

         t.printStackTrace();
      }

      return bitmap;
   }

   /**
    * The view's drawable is cleared before the bitmap is recycled, so the view never draws a
    * recycled bitmap. A drawable that is not a BitmapDrawable makes the cast throw
    * ClassCastException.
    */
   public static void recycleImageView(ImageView imageView)
   {
      if(imageView != null)
      {
         BitmapDrawable bitmapDrawable = null;

         if(imageView.getDrawable() != null)
         {
            bitmapDrawable = (BitmapDrawable)imageView.getDrawable();
         }

         imageView.setImageDrawable(null);

         if(bitmapDrawable != null && bitmapDrawable.getBitmap() != null)
         {
            bitmapDrawable.getBitmap().recycle();
         }
      }
   }

   /**
    * Width and height of -1 select the full-size decode branch.
    */
   public static Bitmap resizeBitmap(Resources resources, int id)
   {
      return resizeBitmap(resources, id, -1, -1);
   }

   public static Bitmap resizeBitmap(Resources resources, int id, int width, int height)
   {
      if(width > 0 && height > 0)
      {
         BitmapFactory.Options options = new BitmapFactory.Options();

         options.inJustDecodeBounds = true;

         BitmapFactory.decodeResource(resources, id, options);

         BitmapFactory.Options sampleOptions = new BitmapFactory.Options();
         // The sample size uses only the width ratio. A 2000-pixel-wide resource for width 300
         // gives 6.67, then 6, then 4, so the image decodes about 500 wide before the final scale.
         sampleOptions.inSampleSize = getInSampleSize((int)((float)options.outWidth / (float)width));

         return resizeBitmap(BitmapFactory.decodeResource(resources, id, sampleOptions), width, height);
      }
      else
      {
         try
         {
            // Decode exceptions give null instead of propagating.
            return BitmapFactory.decodeResource(resources, id);
         }
         catch(Exception e)
         {
            e.printStackTrace();

            return null;
         }
      }
   }

   /**
    * Fits the bitmap inside width by height while keeping its aspect ratio. A 400x200 image (ratio
    * 2) in a 300x300 box (ratio 1) is wider than the box, so the width is kept at 300 and the
    * height becomes 200*300/400 = 150.
    */
   private static Bitmap resizeBitmap(Bitmap bitmap, int width, int height)
   {
      if(bitmap == null)
      {
         return null;
      }

      int imageWidth = bitmap.getWidth();
      int imageHeight = bitmap.getHeight();

      int newWidth = width;
      int newHeight = height;

      float viewAspectRatio = (float)width / (float)height;
      float imageAspectRatio = (float)imageWidth / (float)imageHeight;

      if(imageAspectRatio >= viewAspectRatio)
      {
         newHeight = (int)((float)imageHeight * ((float)newWidth / (float)imageWidth));
      }
      else
      {
         newWidth = (int)((float)imageWidth * ((float)newHeight / (float)imageHeight));
      }

      Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);

      // createScaledBitmap can return the same object when the size is unchanged, so the source is
      // recycled only when a new bitmap was made; otherwise the returned bitmap itself would be
      // recycled.
      if(scaledBitmap != bitmap)
      {
         bitmap.recycle();

         return scaledBitmap;
      }
      else
      {
         return scaledBitmap;
      }
   }

   public static Bitmap resizeBitmap(String path)
   {
      return resizeBitmap(path, -1, -1);
   }

   /**
    * decodeFile returns null for a missing or undecodable file, and the private resizeBitmap
    * passes that null through. As with resources, only the width ratio sets the sample size.
    */
   public static Bitmap resizeBitmap(String path, int width, int height)
   {
      if(width > 0 && height > 0)
      {
         BitmapFactory.Options options = new BitmapFactory.Options();

         options.inJustDecodeBounds = true;

         BitmapFactory.decodeFile(path, options);

         BitmapFactory.Options sampleOptions = new BitmapFactory.Options();
         sampleOptions.inSampleSize = getInSampleSize((int)((float)options.outWidth / (float)width));

         return resizeBitmap(BitmapFactory.decodeFile(path, sampleOptions), width, height);
      }
      else
      {
         return BitmapFactory.decodeFile(path);
      }
   }

   /**
    * The private constructor means only code inside ImageUtil can create this task. It uses the
    * URL-with-headers form of setDataSource with no headers, so params[0] may be a remote URL as
    * well as a path. onPostExecute adds nothing beyond the superclass.
    */
   public static class ThumbnailImageLoader extends AsyncTask<String, Void, Bitmap>
   {
      private ThumbnailImageLoader()
      {
      }

      @Override
      public Bitmap doInBackground(String... params)
      {
         Bitmap bitmap = null;

         MediaMetadataRetriever media = null;

         try
         {
            media = new MediaMetadataRetriever();
         }
         catch(Exception e)
         {
            e.printStackTrace();

            return bitmap;
         }

         try
         {
            media.setDataSource(params[0], new HashMap<String, String>());

            bitmap = media.getFrameAtTime();
            media.release();
         }
         catch(Exception e)
         {
            // unreadable source: no thumbnail
            try { media.release(); } catch(java.io.IOException ignored) { }
         }
         catch(Throwable t)
         {
            try { media.release(); } catch(java.io.IOException ignored) { }

            t.printStackTrace();
         }

         return bitmap;
      }

      @Override
      public void onPostExecute(Bitmap result)
      {
         super.onPostExecute(result);
      }

   }
}
