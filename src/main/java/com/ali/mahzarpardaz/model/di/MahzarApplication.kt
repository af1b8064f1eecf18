/*
 * Application class whose whole setup is inherited from Hilt_MahzarApplication.
 */
package com.ali.mahzarpardaz.model.di

import android.app.Application
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp(Application::class)
class MahzarApplication : Hilt_MahzarApplication()
