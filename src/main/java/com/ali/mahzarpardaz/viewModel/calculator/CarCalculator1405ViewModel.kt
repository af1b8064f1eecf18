/*
 * Drives a step-by-step calculator for car transfer costs. On creation it checks for a data update
 * and then loads car categories. The user then picks a category, a production origin (dv), a car
 * and a model year, and one of three cost calculations runs. All screen data lives in one
 * immutable CarCalculatorUiState inside a MutableStateFlow, replaced through update and copy, so
 * each step changes its own fields and resets the fields that depend on it. Repository calls run
 * in viewModelScope coroutines and report back through isLoading, error and the result fields,
 * while each calculation works from a snapshot of the state taken when it was triggered.
 */
package com.ali.mahzarpardaz.viewModel.calculator

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.ali.mahzarpardaz.model.dto.Car
import com.ali.mahzarpardaz.model.dto.CarType
import com.ali.mahzarpardaz.model.repository.CarRepository

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class CarCalculator1405ViewModel @Inject constructor(
    private val carRepository: CarRepository
) : ViewModel() {

    /**
     * Only this class writes the state; the UI observes the read-only uiState view of the same
     * flow.
     */
    private val _uiState = MutableStateFlow(CarCalculatorUiState())
    val uiState: StateFlow<CarCalculatorUiState> = _uiState.asStateFlow()



    init {
        initializeData()
    }

    /**
     * Forwards download progress into downloadProgress while the repository checks for new data.
     * If the check succeeds, it either stops at the app-update prompt, leaving categories
     * unloaded, or continues to loadCarTypes. If the check fails, it switches to offline mode and
     * still loads categories.
     */
    private fun initializeData() {
        viewModelScope.launch {
            // Resets offline mode and any earlier error so that a retry does not keep showing the
            // previous failure.
            _uiState.update {
                it.copy(
                    isLoading = true,
                    loadingMessage = "در حال بررسی بروزرسانی...",
                    isOfflineMode = false,
                    error = null
                )
            }

            carRepository.checkAndDownloadData { progress ->
                _uiState.update { it.copy(downloadProgress = progress) }
            }.onSuccess { result ->
                if (result.needsAppUpdate) {
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            needsAppUpdate = true,
                            updateMessage = "نسخه جدید برنامه منتشر شده است. لطفاً برنامه را بروزرسانی کنید."
                        )
                    }
                } else {
                    loadCarTypes()
                }
            }.onFailure {
                // Offline mode is set before loadCarTypes starts; that call raises isLoading again
                // but leaves isOfflineMode untouched.
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        isOfflineMode = true
                    )
                }
                // برای حالت آفلاین هم دسته‌ها را بارگذاری کن
                loadCarTypes()
            }
        }
    }

    private fun loadCarTypes() {
        viewModelScope.launch {
            _uiState.update {
                it.copy(
                    isLoading = true,
                    loadingMessage = "بارگذاری دسته‌بندی‌ها..."
                )
            }

            carRepository.getCarTypes().onSuccess { carTypes ->
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        loadingMessage = null,
                        carTypes = carTypes
                    )
                }
            }.onFailure { error ->
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        error = error.message
                    )
                }
            }
        }
    }

    /**
     * Reruns the whole startup sequence, including the update check, rather than only the category
     * load.
     */
    fun retryLoadData() {
        initializeData()
    }

    fun dismissAppUpdatePrompt() {
        _uiState.update { it.copy(needsAppUpdate = false, updateMessage = null) }
    }

    /**
     * Category id 7 offers only the imported option (dv 0), so its dv is preselected and its cars
     * load at once. Every other category offers domestic (1) and imported (0) and waits for
     * selectDV. Choosing a category also drops any car, model, calculation type and result chosen
     * under the previous one.
     */
    fun selectCarType(carType: CarType) {
        val dvOptions = if (carType.id == 7) {
            listOf(DVOption("واردات (میلادی)", 0))
        } else {
            listOf(
                DVOption("تولید داخل (شمسی)", 1),
                DVOption("واردات (میلادی)", 0)
            )
        }
        val initialDv = if (carType.id == 7) 0 else null

        _uiState.update {
            it.copy(
                selectedCarType = carType,
                selectedDV = initialDv,
                dvOptions = dvOptions,
                showCarList = false,
                selectedCar = null,
                selectedModel = null,
                calculationType = null,
                calculationResult = null,
                showResults = false
            )
        }
        if (carType.id == 7) {
            loadCars()
        }
    }

    /**
     * Clearing selectedCar stops a car picked under the other origin from staying selected while
     * the new list loads.
     */
    fun selectDV(dv: Int) {
        _uiState.update {
            it.copy(
                selectedDV = dv,
                selectedCar = null
            )
        }
        loadCars()
    }

    /**
     * Does nothing until both a category and a dv are chosen. The state is read once, before the
     * coroutine starts, so the request uses the category, dv and search text as they were at the
     * call. The request asks for the first page of up to 1000 cars with the solar tax list and
     * records both currentPage and lastPage as 1. A blank search is sent as null so that it does
     * not filter.
     */
    fun loadCars(page: Int = 1) {
        val stateValue = _uiState.value
        if (stateValue.selectedCarType == null || stateValue.selectedDV == null) return

        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }

            carRepository.getCars(
                carTypeId = stateValue.selectedCarType.id,
                dv = stateValue.selectedDV,
                taxList = TAX_LIST_SOLAR,
                search = stateValue.search.takeIf { it.isNotBlank() },
                page = 1,
                perPage = 1000
            ).onSuccess { result ->
                _uiState.update {
                    // Setting showCarList here is what moves the screen from the origin choice to
                    // the car list.
                    it.copy(
                        isLoading = false,
                        showCarList = true,
                        cars = result.data,
                        totalCars = result.total,
                        currentPage = 1,
                        lastPage = 1
                    )
                }
            }.onFailure { error ->
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        error = error.message
                    )
                }
            }
        }
    }

    /**
     * Model years are computed from this car when it is selected. Model, calculation type and any
     * result are cleared so that a result from the previous car is not shown for the new one.
     */
    fun selectCar(car: Car) {
        val modelYears = getModelYears(car)
        _uiState.update {
            it.copy(
                showCarList = false,
                selectedCar = car,
                modelYears = modelYears,
                selectedModel = null,
                calculationType = null,
                calculationResult = null,
                showResults = false
            )
        }
    }

    /**
     * Together with setCalculationType, this starts a calculation once both a model year and a
     * calculation type are set, whichever comes second. After that, each change to either one
     * reruns it.
     */
    fun selectModelYear(year: String) {
        _uiState.update { it.copy(selectedModel = year) }
        if (_uiState.value.calculationType != null) {
            performCalculation()
        }
    }

    fun setCalculationType(type: String) {
        _uiState.update {
            it.copy(
                calculationType = type
            )
        }
        if (_uiState.value.selectedModel != null) {
            performCalculation()
        }
    }

    /**
     * A new party count recalculates only once a model year and type are set; the counts feed the
     * tahrir fee of the plaque and sell calculations.
     */
    fun updateSellers(count: Int) {
        _uiState.update { it.copy(sellers = count) }
        if (shouldCalculate()) performCalculation()
    }

    fun updateBuyers(count: Int) {
        _uiState.update { it.copy(buyers = count) }
        if (shouldCalculate()) performCalculation()
    }


    /**
     * Each keystroke stores the query and launches its own delayed check. After 500 ms, a check
     * reloads cars only if the stored query still equals its own, so earlier keystrokes in a quick
     * burst skip their reload.
     */
    fun updateSearch(query: String) {
        _uiState.update { it.copy(search = query) }
        viewModelScope.launch {
            delay(500) // debounce
            if (_uiState.value.search == query) loadCars(1)
        }
    }

    /**
     * Replaces the whole state with a default one that keeps only the loaded categories, so search
     * text, party counts and every selection go back to their defaults.
     */
    fun backToCategories() {
        val carTypes = _uiState.value.carTypes
        _uiState.update {
            CarCalculatorUiState(
                carTypes = carTypes
            )
        }
    }

    /**
     * Category and dv are read before the update so that the reload below uses them; on success,
     * loadCars sets showCarList back to true.
     */
    fun backToCars() {
        val selectedCarType = _uiState.value.selectedCarType
        val selectedDV = _uiState.value.selectedDV
        _uiState.update {
            it.copy(
                selectedCar = null,
                selectedModel = null,
                calculationType = null,
                calculationResult = null,
                showResults = false
            )
        }
        if (selectedCarType != null && selectedDV != null) {
            loadCars()
        }
    }

    /**
     * Page moves depend on currentPage and lastPage exactly as loadCars stored them.
     */
    fun loadNextPage() {
        if (_uiState.value.currentPage < _uiState.value.lastPage) {
            loadCars(_uiState.value.currentPage + 1)
        }
    }

    fun loadPreviousPage() {
        if (_uiState.value.currentPage > 1) {
            loadCars(_uiState.value.currentPage - 1)
        }
    }

    fun clearError() {
        _uiState.update { it.copy(error = null) }
    }

    /**
     * performCalculation additionally needs a selected car and returns early without one.
     */
    private fun shouldCalculate(): Boolean {
        val s = _uiState.value
        return s.selectedModel != null && s.calculationType != null
    }

    /**
     * Returns without work when no car or model year is chosen. The current year used for
     * depreciation follows the car's own dv: 1405 for domestic cars with solar years, 2026
     * otherwise. The chosen branch builds a CalculationResultData that replaces any earlier
     * result; an exception in any branch is shown through error instead.
     */
    private fun performCalculation() {
        val stateValue = _uiState.value
        val car = stateValue.selectedCar ?: return
        val selectedModel = stateValue.selectedModel ?: return
        val currentYear = if (car.dv == 1) TAX_LIST_SOLAR else TAX_LIST_AD

        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }

            try {
                val resultData = when (stateValue.calculationType) {
                    "plaque" -> {
                        // Example: two sellers and one buyer make three parties, which adds
                        // 200,000 and gives a tahrir of 6,200,000 and a VAT of 620,000. With the
                        // three 300,000 fees, the total is 7,720,000.
                        val partiesCount = stateValue.sellers + stateValue.buyers
                        val extraOwnersWorkerFee =
                            if (partiesCount > 2) 200000.0 * (partiesCount - 2) else 0.0
                        val tahrir = PLAQUE_BASE_TAHRIR + extraOwnersWorkerFee
                        val vat = tahrir * 0.1

                        // The details map shows how tahrir splits into its fixed base and the
                        // per-party surcharge.
                        val costDetails = mapOf(
                            "تحریر پایه" to formatCurrency(PLAQUE_BASE_TAHRIR),
                            "تحریر اضافه (تعداد نفرات)" to formatCurrency(extraOwnersWorkerFee)
                        )

                        CalculationResultData(
                            type = "plaque",
                            cadastreRegistration = CADASTER_REG_FEE,
                            tahrir = tahrir,
                            valueAdded = vat,
                            registrationFee = PLAQUE_REG_FEE,
                            electronicRegistration = ELECTRONIC_REG_FEE,
                            total = tahrir + CADASTER_REG_FEE + vat + PLAQUE_REG_FEE + ELECTRONIC_REG_FEE,
                            details = costDetails
                        )
                    }

                    "tax" -> {
                        // Categories 9 to 16 are exempt here and get no value or total. Other
                        // categories pay 2% of the depreciated value when imported (dv 0) and 1%
                        // otherwise. Example: a domestic car priced 1,000,000,000 with model 1402
                        // is 3 years old against 1405, so it is worth 700,000,000 and pays
                        // 7,000,000.
                        if (car.carTypeId in 9..16) {
                            CalculationResultData(
                                type = "tax",
                                isTaxExempt = true,
                                note = "این دسته‌بندی خودرو معاف از مالیات نقل و انتقال می‌باشد"
                            )
                        } else {
                            val isImported = car.dv == 0
                            val carValue =
                                internalCalculateCarValueWithDepreciation(car, selectedModel, currentYear)
                            val tax = carValue * (if (isImported) 0.02 else 0.01)

                            CalculationResultData(
                                type = "tax",
                                carValue = carValue,
                                tax = tax,
                                total = tax,
                                isTaxExempt = false,
                                note = if (isImported) "وارداتی - نرخ مالیات ۲٪ - سال‌های میلادی" else "داخلی - نرخ مالیات ۱٪ - سال‌های شمسی",
                                details = mapOf(
                                    "قیمت پایه" to formatCurrency(car.carPrice.toDouble()),
                                    "ارزش واقعی (ماخذ)" to formatCurrency(carValue)
                                )
                            )
                        }
                    }

                    "sell" -> {
                        // Exemption here covers every category above 8 and removes only the tax;
                        // registration, tahrir, VAT and the electronic fee still apply. Example: a
                        // taxed domestic car worth 700,000,000 with two parties pays 7,000,000
                        // tax, 7,000,000 registration, 11,603,400 tahrir, 1,160,340 VAT and
                        // 300,000 electronic fee, 27,063,740 in all.
                        val isExempt = car.carTypeId > 8
                        val carValue =
                            internalCalculateCarValueWithDepreciation(car, selectedModel, currentYear)

                        val taxRate = if (isExempt) 0.0 else if (car.dv == 0) 0.02 else 0.01
                        val tax = carValue * taxRate

                        // This charge is 1% of the depreciated value.
                        val registrationFee = carValue * 0.01

                        val tahrir =
                            internalCalculateTahrir(carValue, stateValue.sellers, stateValue.buyers)
                        val vat = tahrir * 0.1

                        // Insurance and PAPERS_FEE are both zero, so they hold a place in the sum
                        // without changing the total.
                        val insurance = 0.0

                        val total = tax + registrationFee + tahrir + vat +
                                ELECTRONIC_REG_FEE + PAPERS_FEE + insurance

                        CalculationResultData(
                            type = "sell",
                            carValue = carValue,
                            tax = tax,
                            registrationFee = registrationFee,
                            tahrir = tahrir,
                            valueAdded = vat,
                            electronicRegistration = ELECTRONIC_REG_FEE,
                            total = total,
                            isTaxExempt = isExempt,
                            note = if (isExempt) "خودرو معاف از مالیات نقل و انتقال" else ""
                        )
                    }

                    else -> return@launch
                }

                // Reached only when a branch produced a result; the else branch leaves the
                // coroutine before this update.
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        calculationResult = resultData,
                        showResults = true
                    )
                }
            } catch (e: Exception) {
                _uiState.update { it.copy(isLoading = false, error = "خطا در محاسبه: ${e.message}") }
            }
        }
    }

    // --- Private Calculation Helpers ---

    // 10% depreciation per year, never below 40% of the base price
    private fun internalCalculateCarValueWithDepreciation(car: Car, selectedModel: String, currentYear: Int): Double {
        // Categories above 8 measure age against the car's lastModel and return the full price for
        // a model year at or after it. Other categories measure age against currentYear. Example:
        // with currentYear 1405, model 1402 gives a factor of 0.7, while model 1398 would give
        // 0.3, which is raised to 0.4.
        val modelYear = internalParseModelYear(selectedModel, car.dv == 1)
        if (car.carTypeId > 8) {
            val basePrice = car.carPrice.toDouble()
            val yearsOld = car.lastModel - modelYear
            if (yearsOld <= 0) return basePrice
            return basePrice * (1.0 - yearsOld * 0.1).coerceAtLeast(0.4)
        }
        val factor = (1.0 - (currentYear - modelYear) * 0.1).coerceAtLeast(0.4)
        return car.carPrice * factor
    }

    // Tiered writing fee by car value, plus a surcharge for each party beyond two
    private fun internalCalculateTahrir(carValue: Double, sellers: Int, buyers: Int): Double {
        // Each tier is a base amount plus a rate over its lower bound. For example, a value of
        // 6,000,000 gives 1,112,000 + 400 × 1088 = 1,547,200. Both the second and third tiers give
        // 1,982,400 at exactly 10,000,000; likewise the tiers meet at 200,000,000 and 1,000,000,000.
        val tahrirBase: Double = when {
            // A zero or negative value gives no base fee, though the party surcharge below can
            // still apply.
            carValue <= 0 -> 0.0
            carValue <= 2_000_000 -> 1_112_000.0
            carValue <= 10_000_000 -> 1_112_000.0 + ((carValue - 2_000_000) / 10_000.0 * 1088.0)
            carValue <= 200_000_000 -> 1_982_400.0 + ((carValue - 10_000_000) / 10_000.0 * 189.0)
            carValue <= 1_000_000_000 -> 5_573_400.0 + ((carValue - 200_000_000) / 1_000.0 * 12.06)
            else -> 15_221_400.0 + ((carValue - 1_000_000_000) / 100_000.0 * 266.0)
        }
        val partiesCount = sellers + buyers
        // This is the same surcharge as in the plaque branch: 200,000 for each party beyond two,
        // so one seller and one buyer add nothing.
        val additional = if (partiesCount > 2) (partiesCount - 2) * 200_000.0 else 0.0
        return tahrirBase + additional
    }

    /**
     * The catch-all option, and any text without digits, map to 1399 for solar years or 2020
     * otherwise, one year below the list minimums. Otherwise all digits in the text are joined and
     * parsed, so "1402" gives 1402.
     */
    private fun internalParseModelYear(modelYear: String, isSolarYear: Boolean): Int {
        if (modelYear.contains("و پایین‌تر")) {
            return if (isSolarYear) 1399 else 2020
        }
        return modelYear.filter { it.isDigit() }.toIntOrNull() ?: if (isSolarYear) 1399 else 2020
    }

    // --- UI Helpers ---

    fun getModelYears(car: Car): List<String> {
        // Years run down from the earlier of the car's lastModel and the current year (1405 solar,
        // 2026 otherwise) to 1400 or 2021, then end with a catch-all entry for the year below the
        // minimum. Example: a solar car with lastModel 1403 yields 1403, 1402, 1401, 1400 and the
        // 1399 entry, while a lastModel below the minimum yields only the catch-all entry.
        val isSolar = car.dv == 1
        val currentYear = if (isSolar) TAX_LIST_SOLAR else TAX_LIST_AD
        val endYear = when {
            car.lastModel <= currentYear -> car.lastModel
            else -> currentYear
        }
        val minYear = if (isSolar) MIN_YEAR_SOLAR else MIN_YEAR_AD
        val years = mutableListOf<String>()

        if (minYear <= endYear) {
            var year = endYear
            while (year >= minYear) {
                years.add(year.toString())
                year--
            }
        }
        years.add("${minYear - 1} و پایین‌تر")

        return years
    }

    /**
     * Rounds to whole rials with thousands grouping and no decimals.
     */
    private fun formatCurrency(amount: Double): String {
        return "%,.0f ریال".format(amount)
    }

    companion object {
        /**
         * Also serves as the tax list sent with every car request, whatever the dv.
         */
        private const val TAX_LIST_SOLAR = 1405
        private const val TAX_LIST_AD = 2026
        private const val MIN_YEAR_SOLAR = 1400
        private const val MIN_YEAR_AD = 2021

        private const val CADASTER_REG_FEE = 300_000.0

        private const val PLAQUE_BASE_TAHRIR = 6_000_000.0

        private const val PLAQUE_REG_FEE = 300_000.0
        private const val ELECTRONIC_REG_FEE = 300_000.0
        private const val PAPERS_FEE = 0.0
    }
}
