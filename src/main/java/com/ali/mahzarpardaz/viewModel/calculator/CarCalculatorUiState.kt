/*
 * Immutable screen state for the car calculator. It covers loading and download progress,
 * app-update and offline flags, the chosen car type, origin option, car and model year, seller and
 * buyer counts, results, and the search and paging of the car list. As a data class, a changed
 * state is a copy with only the altered fields set.
 */
package com.ali.mahzarpardaz.viewModel.calculator

import com.ali.mahzarpardaz.model.dto.Car
import com.ali.mahzarpardaz.model.dto.CarType

/**
 * Defaults describe a fresh screen: nothing selected, one seller and one buyer, page 1 of 1 with
 * zero cars, and two origin choices, domestic production (Solar Hijri years) with value 1 and
 * imported (Gregorian years) with value 0.
 */
data class CarCalculatorUiState(
    val isLoading: Boolean = false,
    val loadingMessage: String? = null,
    val downloadProgress: Float? = null,
    val error: String? = null,
    
    // App update
    val needsAppUpdate: Boolean = false,
    val updateMessage: String? = null,
    val isOfflineMode: Boolean = false,
    
    // Car types
    val carTypes: List<CarType> = emptyList(),
    val selectedCarType: CarType? = null,
    
    // DV options
    val selectedDV: Int? = null,
    val dvOptions: List<DVOption> = listOf(
        DVOption("تولید داخل (شمسی)", 1),
        DVOption("وارداتی (میلادی)", 0)
    ),
    
    // Car list
    val showCarList: Boolean = false,
    val cars: List<Car> = emptyList(),
    val selectedCar: Car? = null,
    
    // Model years
    val modelYears: List<String> = emptyList(),
    val selectedModel: String? = null,
    
    // Calculation inputs
    val calculationType: String? = null,
    val sellers: Int = 1,
    val buyers: Int = 1,
    
    // Results
    val calculationResult: CalculationResultData? = null,
    val showResults: Boolean = false,
    
    val search: String = "",
    val currentPage: Int = 1,
    val lastPage: Int = 1,
    val totalCars: Int = 0
)
