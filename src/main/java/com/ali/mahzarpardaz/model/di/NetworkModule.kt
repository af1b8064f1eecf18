/*
 * Provides the app-wide network and storage objects: one AuthInterceptor, one ApiService whose
 * every call passes through it, one AppDatabase and the DAOs taken from it. Because the
 * interceptor is a singleton, all API calls share the same token handling and the same expiry
 * signal.
 */
package com.ali.mahzarpardaz.model.di

import android.content.Context
import com.ali.mahzarpardaz.R
import com.ali.mahzarpardaz.model.local.AppDatabase
import com.ali.mahzarpardaz.model.local.CarDao
import com.ali.mahzarpardaz.model.local.ReadMessageDao
import com.ali.mahzarpardaz.model.remote.ApiService
import com.ali.mahzarpardaz.model.remote.AuthEventBus
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializerOrNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import java.lang.reflect.Type
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    @Provides
    @Singleton
    fun provideAuthInterceptor(sessionManager: SessionManager, authEventBus: AuthEventBus): AuthInterceptor =
        AuthInterceptor(sessionManager, authEventBus)

    /**
     * The base URL is the api_base_url setting. @Serializable DTOs are read and written with
     * kotlinx.serialization under their @SerialName keys; the others (DateResponse,
     * DataVersionDto) with Gson under their @SerializedName keys.
     */
    @Provides
    @Singleton
    fun provideApiService(@ApplicationContext context: Context, authInterceptor: AuthInterceptor): ApiService {
        // ignoreUnknownKeys lets the server add fields without breaking parsing; with
        // explicitNulls = false, null properties are left out of request bodies and missing keys
        // read as null for nullable properties.
        val json = Json { ignoreUnknownKeys = true; explicitNulls = false }
        val kotlinx = json.asConverterFactory("application/json".toMediaType())
        // Claims only types that have a kotlinx serializer; returning null for the rest makes
        // Retrofit ask the next factory, Gson. The bare kotlinx factory would claim every type and
        // throw for classes without a serializer.
        val serializableFirst = object : Converter.Factory() {
            override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? =
                if (serializerOrNull(type) != null) kotlinx.responseBodyConverter(type, annotations, retrofit) else null

            override fun requestBodyConverter(type: Type, parameterAnnotations: Array<out Annotation>, methodAnnotations: Array<out Annotation>, retrofit: Retrofit): Converter<*, RequestBody>? =
                if (serializerOrNull(type) != null) kotlinx.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit) else null
        }
        // Retrofit asks converter factories in the order they are added, so serializable types
        // reach kotlinx before Gson sees them.
        return Retrofit.Builder()
            .baseUrl(context.getString(R.string.api_base_url))
            .client(OkHttpClient.Builder().addInterceptor(authInterceptor).build())
            .addConverterFactory(serializableFirst)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
    }

    @Provides
    @Singleton
    fun provideAppDatabase(@ApplicationContext context: Context): AppDatabase = AppDatabase.getInstance(context)

    /**
     * Not scoped, but both DAOs come from the one singleton database.
     */
    @Provides
    fun provideCarDao(database: AppDatabase): CarDao = database.carDao()

    @Provides
    fun provideReadMessageDao(database: AppDatabase): ReadMessageDao = database.readMessageDao()
}
