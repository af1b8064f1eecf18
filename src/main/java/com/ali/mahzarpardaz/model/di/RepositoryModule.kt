/*
 * Builds the two repositories as singletons from the API service, the DAOs, the session manager
 * and the bound version repository, so every screen gets the same instances.
 */
package com.ali.mahzarpardaz.model.di

import com.ali.mahzarpardaz.model.local.CarDao
import com.ali.mahzarpardaz.model.local.ReadMessageDao
import com.ali.mahzarpardaz.model.remote.ApiService
import com.ali.mahzarpardaz.model.repository.CarRepository
import com.ali.mahzarpardaz.model.repository.DashboardRepository
import com.ali.mahzarpardaz.model.repository.DashboardRepositoryImpl
import com.ali.mahzarpardaz.model.repository.VersionRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object RepositoryModule {

    @Provides
    @Singleton
    fun provideCarRepository(apiService: ApiService, carDao: CarDao, versionRepository: VersionRepository): CarRepository =
        CarRepository(apiService, carDao, versionRepository)

    @Provides
    @Singleton
    fun provideDashboardRepository(apiService: ApiService, sessionManager: SessionManager, readMessageDao: ReadMessageDao): DashboardRepository =
        DashboardRepositoryImpl(apiService, sessionManager, readMessageDao)
}
