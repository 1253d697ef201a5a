/*
 * Downloads images over HTTP on AsyncTask background threads, saves each as a PNG file and reports
 * completion to native code through NativeBindings.SendNativeMessage. The outer class keeps the
 * list of running tasks, so a second request for the same file joins the running download instead
 * of starting another. Each task collects every requester's script object in a set. When done, a
 * task reports to all of them at once and removes itself from the list.
 */
package com.privera.android.horque;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.http.AndroidHttpClient;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;

public class ImageDownloader
{
    /**
     * Tasks still in flight. A task leaves the list in its onPostExecute, so a later request for
     * its file starts a fresh download.
     */
    List<BitmapDownloaderTask> mDownloadTasks;
    
    public ImageDownloader()
    {
        mDownloadTasks = new ArrayList<BitmapDownloaderTask>();
    }

    public void download(String URL, File file, String scriptObject)
    {
        // Files are matched by path comparison, so two File objects with the same path join one
        // task and the later URL is ignored.
        for (BitmapDownloaderTask task : mDownloadTasks)
        {
            if (task.getFile().compareTo(file) == 0)
            {
                task.addScriptObject(scriptObject);
                return;
            }
        }

        BitmapDownloaderTask task = new BitmapDownloaderTask(this, file, scriptObject);
        mDownloadTasks.add(task);
        task.execute(URL);
    }
    
    public void removeTask(BitmapDownloaderTask task)
    {
        mDownloadTasks.remove(task);
    }
    
    /**
     * One download for one target file, shared by every caller that asked for that file while it
     * ran.
     */
    class BitmapDownloaderTask extends AsyncTask<String, Void, Bitmap> 
    {
        private final File mFile;
        private ImageDownloader mImageDownloader;
        /**
         * Requesters to notify. Duplicates collapse, so each script object appears once in the
         * final report.
         */
        private Set<String> mScriptObjects;
        /**
         * Written by downloadBitmap on the background thread and read in onPostExecute. It is true
         * only when a bitmap was decoded.
         */
        private boolean mSuccess;
        
        public BitmapDownloaderTask(ImageDownloader imageDownloader, File file, String scriptObject) 
        {
            mScriptObjects = new HashSet<String>();

            mImageDownloader = imageDownloader;
            mFile = file;

            addScriptObject(scriptObject);
        }
        
        public File getFile()
        {
            return mFile;
        }
        
        public void addScriptObject(String scriptObject)
        {
            if (scriptObject == null)
            {
                // Null is stored as an empty entry, which onPostExecute treats as a request with
                // no script object.
                scriptObject = "";
            }
            
            mScriptObjects.add(scriptObject);
        }


        @Override
        protected Bitmap doInBackground(String... params)
        {
            return downloadBitmap(params[0]);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) 
        {
            // A cancelled task discards the bitmap, so nothing is written and the reported path
            // stays empty.
            if (isCancelled()) 
            {
                bitmap = null;
            }
            
            String outputPath = "";
            // True when any non-empty script object is present, and then the saved path is
            // reported. When the only entry is the empty one, the file is still written and handed
            // to the media scanner, but the reported path stays empty.
            if (mScriptObjects.size() > 1 || !mScriptObjects.contains(""))
            {
                String result = WriteFileToDisk(bitmap);
                if (result != null)
                {
                    outputPath = result;
                }
            }
            else if (WriteFileToDisk(bitmap) != null)
            {
                MediaScannerConnection.scanFile(HorqueActivity.GetActivity(), 
                                               new String[] { mFile.toString() }, 
                                               null,
                                               null);
            }

            String[] scriptObjects = mScriptObjects.toArray(new String[0]);
            // Native code receives the success flag, the saved path (empty when nothing was
            // written) and every script object.
            NativeBindings.SendNativeMessage("DOWNLOAD_IMAGE_FINISHED", mSuccess, outputPath, scriptObjects);
            
            mImageDownloader.removeTask(this);
        }

        private Bitmap downloadBitmap(String url) 
        {
            // A new client is made per download and closed in the finally block whatever the
            // outcome.
            final AndroidHttpClient client = AndroidHttpClient.newInstance("Android");

            HttpClientParams.setRedirecting(client.getParams(), true);
            final HttpGet getRequest = new HttpGet(url);
            
            try 
            {
                HttpResponse response = client.execute(getRequest);
                final int statusCode = response.getStatusLine().getStatusCode();
                // Any status other than 200 returns null here, leaving mSuccess at its false
                // default.
                if (statusCode != HttpStatus.SC_OK) 
                {
                    return null;
                }
                
                final HttpEntity entity = response.getEntity();
                if (entity != null) 
                {
                    InputStream inputStream = null;
                    try 
                    {
                        inputStream = entity.getContent(); 
                        final Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                        
                        // A body that does not decode as an image gives a null bitmap and mSuccess
                        // false.
                        mSuccess = bitmap != null;
                        return bitmap;
                    } 
                    catch (Exception e) 
                    {
                        e.printStackTrace();
                    } 
                    finally 
                    {
                        if (inputStream != null) 
                        {
                            inputStream.close();
                        }
                        
                        entity.consumeContent();
                    }
                }
            } 
            catch (Exception e) 
            {
                getRequest.abort();
                e.printStackTrace();
            } 
            finally 
            {
                if (client != null) 
                {
                    client.close();
                }
            }
            
            mSuccess = false;
            return null;
        }
        
        /**
         * Replaces any existing file at mFile with the bitmap as a PNG and returns its path.
         * Returns null when there is no file or bitmap, or when opening or writing fails.
         */
        private String WriteFileToDisk(Bitmap bitmap)
        {
            if (mFile == null || bitmap == null)
            {
                return null;
            }

            if (mFile.exists())
            {
                mFile.delete();
            }


            try
            {
                FileOutputStream out = new FileOutputStream(mFile);
                // PNG is lossless, so the quality value 85 does not change the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 85, out);
                out.flush();
                out.close();
            } 
            catch (FileNotFoundException e) 
            {
                e.printStackTrace();
                
                return null;
            } 
            catch (IOException e) 
            {
                e.printStackTrace();
                
                return null;
            }
            
            return mFile.getPath();

        }
    }    
    
}
