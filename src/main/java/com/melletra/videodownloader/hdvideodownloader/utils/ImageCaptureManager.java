/*
 * Saves a Bitmap as a PNG file in a given folder as soon as the object is constructed; the
 * constructor does all the work by calling writeFile. writeFile creates the folder if needed,
 * replaces any existing file of the same name and writes at quality 100, which PNG ignores because
 * it is lossless.
 */
package com.melletra.videodownloader.hdvideodownloader.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCaptureManager
{
   private Context context;
   private File file;

   public ImageCaptureManager(Context context,String filename,String folderPath,Bitmap bitmap)
   {
      writeFile(filename, folderPath, bitmap);
   }

   public void writeFile(String fileName, String folderPath, Bitmap viewBitmap)
   {
      try
      {
         File folder = new File(folderPath);
         // A plain file at the folder path is deleted first so that mkdirs can create a directory
         // in its place.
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

         // I/O errors are only printed, so the caller gets no signal that the write failed.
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
