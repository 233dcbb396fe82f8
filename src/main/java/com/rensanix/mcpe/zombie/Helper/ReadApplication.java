/*
 * Runs as an AsyncTask that reads a JSON catalogue from the app's assets on a background thread
 * and builds one Models for each array entry. onPreExecute first calls the subclass hook
 * onDataPreExecute. doInBackground then reads and parses the file, filling objects and status.
 * onPostExecute finally passes the result string, the list and status to onDataExecute on the UI
 * thread.
 */
package com.rensanix.mcpe.zombie.Helper;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.rensanix.mcpe.zombie.GFX;
import com.rensanix.mcpe.zombie.Models.Models;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ReadApplication extends AsyncTask<String, String, String>
{
    protected InputStream inputStream;
    protected Context context;
    protected String reading;
    protected String status;
    /**
     * Filled on the background thread and read in onPostExecute. If a parse error stops the loop,
     * entries added before it stay in the list.
     */
    private List<Models> objects = new ArrayList<>();

    public ReadApplication(Context context)
    {
        this.context = context;
    }

    @Override
    protected String doInBackground(String... strings)
    {
        // The execute arguments are ignored, and the asset name comes from GFX.ApplicationJson.
        return setSynApplication(getReading(GFX.ApplicationJson));
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        onDataPreExecute();
    }

    @Override
    protected void onPostExecute(String s)
    {
        super.onPostExecute(s);
        onDataExecute(s, objects, status);
    }

    protected String setSynApplication(String data)
    {
        try
        {
            JSONObject mjsonObject = new JSONObject(data);
            JSONObject objectM = mjsonObject.getJSONObject(GFX.data);
            // The file must hold an object under GFX.data with an array under GFX.mode. A missing
            // key or field makes the method throw JSONException and return FAILED.
            JSONArray mjsonArray = objectM.getJSONArray(GFX.mode);
            for (int i = 0; i < mjsonArray.length(); i++)
            {
                JSONObject jsonModel = mjsonArray.getJSONObject(i);
                // The folder name comes from the array index, so the entry at index 2 uses
                // GFX.mode followed by "2". Its photo, description and checker paths all sit under
                // that folder.
                String mode = GFX.mode + i;
                String downloads = jsonModel.getString(GFX.downloads);
                String preview = jsonModel.getString(GFX.preview);
                String packageName = jsonModel.getString(GFX.packageName);
                String title = jsonModel.getString(GFX.title);
                String photo = GFX.AssetsPath + mode + "/1" + GFX.PreviewFormat;
                // The description text is read from a second asset in the entry's folder and is
                // null if that read fails.
                String Description = getReading(mode + "/" + GFX.DescriptionText);
                String checker = mode + "/" + downloads;
                objects.add(new Models(title, photo, Description, checker,
                        preview, downloads, mode, packageName));
            }
            status = GFX.Tags.DONE;
        }
        catch (JSONException e)
        {
            // status carries the exception message, while the return value is only the FAILED tag,
            // and onDataExecute receives both.
            status = GFX.Tags.FAILED + " : " + e.getMessage();
            return GFX.Tags.FAILED;
        }
        return GFX.Tags.DONE;
    }

    protected String getReading(String data)
    {
        try
        {
            inputStream = context.getAssets().open(data);
            // The buffer is sized from available() and filled with a single read, then decoded as
            // UTF-8.
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            reading = new String(buffer, "UTF-8");
            return reading;
        }
        catch (IOException e)
        {
            e.printStackTrace();
            // Returns null on any IOException, so callers get null instead of text.
            return null;
        }
    }

    private void setLog(String mString)
    {
        Log.d("motya", mString);
    }

    protected abstract void onDataExecute(String s, List<Models> mlist, String status);

    protected abstract void onDataPreExecute();
}
