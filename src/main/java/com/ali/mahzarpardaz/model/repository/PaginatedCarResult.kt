package com.ali.mahzarpardaz.model.repository

import com.ali.mahzarpardaz.model.dto.Car

// کلاس کمکی برای خروجی پاگینیت
data class PaginatedCarResult(
    val data: List<Car>,
    val currentPage: Int,
    val lastPage: Int,
    val total: Int
)
