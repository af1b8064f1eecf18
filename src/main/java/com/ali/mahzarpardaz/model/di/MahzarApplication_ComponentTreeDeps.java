package com.ali.mahzarpardaz.model.di;

/**
 * Marker class for Hilt's aggregated component tree.
 */
public final class MahzarApplication_ComponentTreeDeps {
}
