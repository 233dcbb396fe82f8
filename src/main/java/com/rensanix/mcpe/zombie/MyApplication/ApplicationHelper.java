package com.rensanix.mcpe.zombie.MyApplication;

import android.app.Application;

/**
 * The application class named in the manifest. The screens cast the application context to it.
 */
public class ApplicationHelper extends Application {
}
