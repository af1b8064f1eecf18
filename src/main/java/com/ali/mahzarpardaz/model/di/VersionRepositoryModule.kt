/*
 * Binds the VersionRepository interface to VersionRepositoryImpl, one instance for the whole app,
 * which RepositoryModule passes to CarRepository.
 */
package com.ali.mahzarpardaz.model.di

import com.ali.mahzarpardaz.model.repository.VersionRepository
import com.ali.mahzarpardaz.model.repository.VersionRepositoryImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class VersionRepositoryModule {

    @Binds
    @Singleton
    abstract fun bindVersionRepository(impl: VersionRepositoryImpl): VersionRepository
}
