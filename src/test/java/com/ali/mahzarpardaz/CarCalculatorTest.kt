/*
 * Checks the car fee calculator two ways. CarCalculatorTest clicks from the dashboard through to a
 * sell total. CarCalculatorRulesTest builds CarCalculator1405ViewModel by hand from NetworkModule,
 * VersionRepositoryImpl, CarRepository and the Room DAO, resets the stub before every test, and
 * polls uiState while pumping the main looper. The fee tests compare every field of
 * CalculationResultData with totals traced in their comments.
 */
package com.ali.mahzarpardaz

import android.os.Looper
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.ali.mahzarpardaz.model.di.NetworkModule
import com.ali.mahzarpardaz.model.di.SessionManager
import com.ali.mahzarpardaz.model.local.AppDatabase
import com.ali.mahzarpardaz.model.remote.AuthEventBus
import com.ali.mahzarpardaz.model.repository.CarRepository
import com.ali.mahzarpardaz.model.repository.VersionRepositoryImpl
import com.ali.mahzarpardaz.viewModel.calculator.CalculationResultData
import com.ali.mahzarpardaz.viewModel.calculator.CarCalculator1405ViewModel
import com.ali.mahzarpardaz.viewModel.calculator.CarCalculatorUiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import stub.BackendStub
import java.time.Duration

/** J7 as a user runs it: dashboard car card, sync from the stub, a car, a model year, the sell total. */
class CarCalculatorTest : AppTest() {

    @Test
    fun syncChooseCarAndReadSellTotal() {
        // loggedIn = true saves a demo token, so the app opens on the dashboard instead of login.
        launch(loggedIn = true)
        waitForText("خودرو")
        compose.onNodeWithText("خودرو").performClick()
        click("سواری")
        click("تولید داخل (شمسی)")
        // The car count, in the Persian digits the screen uses, confirms that the synced list has
        // loaded before a car is picked.
        waitForText("تعداد خودروها: ۱۲")
        click("پژو 206 تیپ 2")
        click("۱۴۰۲")
        click("فروش")
        // Worked out in CarCalculatorRulesTest.domesticCarSellTaxAndPlaque.
        waitForText("۱۴۹,۷۲۴,۸۳۰ ریال")
        waitForText("جمع کل")
    }

    // Exact text, scrolled into view first: the car screen is one scrolling column.
    private fun click(text: String) {
        waitForText(text)
        compose.onNodeWithText(text, useUnmergedTree = true).performScrollTo().performClick()
    }
}

/**
 * The view model's rules on the stub's data, with the app's own repositories, Room and version
 * prefs: sync and version comparison, app-update block, offline use, and the fee formulas.
 */
class CarCalculatorRulesTest : AppTest() {

    /**
     * Reassigned by every factory call, so version checks read the repository of the view model
     * just built.
     */
    private lateinit var versions: VersionRepositoryImpl

    @Before
    fun resetBackendAndDatabase() {
        // The stub is shared by the whole class, so each test starts from app version 19, data
        // version 1, year 1405 with cars served. The empty database forces the first sync to
        // download.
        backend.setAppVersion("19")
        backend.setDataVersion(1)
        backend.setYear(1405)
        backend.setCarsAvailable(true)
        runBlocking(Dispatchers.IO) { AppDatabase.getInstance(context).clearAllTables() }
    }

    // The view model as Hilt builds it, with a fresh token of the demo user.
    private fun newViewModel(): CarCalculator1405ViewModel {
        // Logs in and saves a token before building the client; the same SessionManager goes to
        // the interceptor and to VersionRepositoryImpl.
        val session = SessionManager(context)
        session.saveToken(login(DEMO_PHONE, DEMO_PASSWORD))
        val api = NetworkModule.provideApiService(context, NetworkModule.provideAuthInterceptor(session, AuthEventBus()))
        versions = VersionRepositoryImpl(api, session, context)
        return CarCalculator1405ViewModel(CarRepository(api, AppDatabase.getInstance(context).carDao(), versions))
    }

    // Runs the main looper (and its clock, for the search debounce) until the state matches.
    private fun CarCalculator1405ViewModel.await(predicate: (CarCalculatorUiState) -> Boolean): CarCalculatorUiState {
        val end = System.currentTimeMillis() + 20_000
        // The loop also waits while isLoading is true, so a predicate that already holds on old
        // state is not accepted mid-load.
        while (!predicate(uiState.value) || uiState.value.isLoading) {
            check(System.currentTimeMillis() < end) { "timed out at ${uiState.value}" }
            // idleFor advances the paused looper's clock by 10 ms and runs whatever became due,
            // which lets debounced work fire. The short real sleep gives background threads time
            // to post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(5)
        }
        return uiState.value
    }

    /**
     * Settles on whichever of three first-load outcomes comes: types shown, an error, or the
     * update block.
     */
    private fun CarCalculator1405ViewModel.synced() = await { it.carTypes.isNotEmpty() || it.error != null || it.needsAppUpdate }

    // Chooses type, dv and car by name, as the screen does.
    private fun CarCalculator1405ViewModel.chooseCar(typeId: Int, dv: Int, name: String) {
        selectCarType(synced().carTypes.first { it.id == typeId })
        // Type 7 skips selectDV; the imported-cars test shows it lists cars at once with only
        // option 0.
        if (typeId != 7) selectDV(dv)
        // Waits for showCarList so the chosen type's cars are in the state before one is picked by
        // name. first throws if the name is absent.
        selectCar(await { it.showCarList }.cars.first { it.carName == name })
    }

    private fun CarCalculator1405ViewModel.result(model: String, type: String): CalculationResultData {
        selectModelYear(model)
        setCalculationType(type)
        // The type check keeps a result left from the previous calculation type from being
        // returned.
        return await { it.showResults && it.calculationResult?.type == type }.calculationResult!!
    }

    /**
     * Expected values follow this order: carValue, tax, registrationFee, tahrir, valueAdded,
     * electronicRegistration, cadastreRegistration, total. Each is compared within 0.01 and
     * reported by its index.
     */
    private fun assertFees(r: CalculationResultData, vararg expected: Double) {
        val actual = listOf(r.carValue, r.tax, r.registrationFee, r.tahrir, r.valueAdded, r.electronicRegistration, r.cadastreRegistration, r.total)
        expected.forEachIndexed { i, e -> assertEquals("field $i", e, actual[i], 0.01) }
    }

    @Test
    fun syncsOnceAndAgainOnlyForNewerDataVersionOrYear() {
        // After the first sync there are 10 types from the stub, the progress reads 1f for a
        // finished download, and the stored data version is 1.
        val first = newViewModel().synced()
        assertEquals(10, first.carTypes.size)
        assertEquals(1f, first.downloadProgress)
        assertFalse(first.isOfflineMode)
        assertEquals(1, versions.getLocalDataVersion())

        // Equal versions: no download (it would fail now and mark the screen offline).
        backend.setCarsAvailable(false)
        val second = newViewModel().synced()
        assertNull(second.downloadProgress)
        assertFalse(second.isOfflineMode)
        assertEquals(10, second.carTypes.size)

        backend.setCarsAvailable(true)
        backend.setDataVersion(2)
        assertEquals(1f, newViewModel().synced().downloadProgress)
        assertEquals(2, versions.getLocalDataVersion())
        // A newer year alone triggers a download. Afterwards, equal version and year leave
        // progress null, meaning nothing was downloaded.
        backend.setYear(1406)
        assertEquals(1f, newViewModel().synced().downloadProgress)
        assertEquals(1406, versions.getLocalDataYear())
        assertNull(newViewModel().synced().downloadProgress)
    }

    @Test
    fun newerAppVersionBlocksDownloadUntilDismissed() {
        backend.setAppVersion("20")
        val vm = newViewModel()
        val state = vm.synced()
        assertTrue(state.needsAppUpdate)
        assertEquals("نسخه جدید برنامه منتشر شده است. لطفاً برنامه را بروزرسانی کنید.", state.updateMessage)
        assertTrue(state.carTypes.isEmpty())
        // hasData false shows nothing reached Room while the update prompt was up.
        assertFalse(runBlocking(Dispatchers.IO) { AppDatabase.getInstance(context).carDao().hasData() })
        vm.dismissAppUpdatePrompt()
        assertFalse(vm.uiState.value.needsAppUpdate)
        assertNull(vm.uiState.value.updateMessage)
    }

    @Test
    fun offlineUsesStoredDataOrShowsErrorWithRetry() {
        newViewModel().synced()
        // A failed download keeps the stored data.
        backend.setDataVersion(2)
        backend.setCarsAvailable(false)
        val failedDownload = newViewModel()
        assertTrue(failedDownload.synced().isOfflineMode)
        // Choosing a car works on the stored version-1 data, and the local version stays 1 because
        // the failed version-2 download replaced nothing.
        failedDownload.chooseCar(1, 0, "تویوتا کرولا")
        assertEquals(1, versions.getLocalDataVersion())

        // With the stub stopped the server is unreachable; finally restarts it on the same port
        // for the later tests.
        backend.stop()
        try {
            val unreachable = newViewModelWithoutLogin()
            val offline = unreachable.synced()
            assertTrue(offline.isOfflineMode)
            assertEquals(10, offline.carTypes.size)

            // With the database emptied as well, there is nothing to fall back on, so an error is
            // expected.
            runBlocking(Dispatchers.IO) { AppDatabase.getInstance(context).clearAllTables() }
            val empty = newViewModelWithoutLogin()
            assertEquals("داده\u200cای در حافظه محلی وجود ندارد", empty.synced().error)
            assertTrue(empty.uiState.value.carTypes.isEmpty())

            // backend is reassigned because the companion's stopBackend stops whichever instance
            // it holds.
            backend = BackendStub.start(8765)
            SessionManager(context).saveToken(login(DEMO_PHONE, DEMO_PASSWORD))
            // clearError comes before the retry; otherwise synced would return at once on the old
            // error instead of waiting for the reloaded types.
            empty.clearError()
            empty.retryLoadData()
            assertEquals(10, empty.synced().carTypes.size)
        } finally {
            // runCatching because the stub may still be stopped if a step above failed.
            runCatching { backend.stop() }
            backend = BackendStub.start(8765)
        }
    }

    // While the stub is down no login is possible; the saved token is kept.
    private fun newViewModelWithoutLogin(): CarCalculator1405ViewModel {
        val session = SessionManager(context)
        val api = NetworkModule.provideApiService(context, NetworkModule.provideAuthInterceptor(session, AuthEventBus()))
        versions = VersionRepositoryImpl(api, session, context)
        return CarCalculator1405ViewModel(CarRepository(api, AppDatabase.getInstance(context).carDao(), versions))
    }

    @Test
    fun domesticCarSellTaxAndPlaque() {
        val vm = newViewModel()
        vm.chooseCar(1, 1, "پژو 206 تیپ 2")
        // Domestic cars offer the five years before 1405, newest first, then the catch-all entry.
        assertEquals(listOf("1404", "1403", "1402", "1401", "1400", "1399 و پایین\u200cتر"), vm.uiState.value.modelYears)

        // 8,450,000,000 x 0.7 (3 years) = 5,915,000,000; 1 % tax, 1 % registration; tahrir
        // 15,221,400 + 49,150 x 266 = 28,295,300; 10 % VAT; 300,000 electronic.
        assertFees(vm.result("1402", "sell"), 5.915e9, 59_150_000.0, 59_150_000.0, 28_295_300.0, 2_829_530.0, 300_000.0, 0.0, 149_724_830.0)
        // Three sellers and two buyers: 3 extra parties x 200,000 on the tahrir.
        vm.updateSellers(3)
        vm.updateBuyers(2)
        // With three sellers and two buyers, tahrir is 28,295,300 + 600,000 = 28,895,300, VAT is
        // 2,889,530 and the total is 150,384,830. The await holds until the recalculated tahrir
        // has risen.
        assertFees(vm.await { it.calculationResult!!.tahrir > 28_295_300.0 }.calculationResult!!,
            5.915e9, 59_150_000.0, 59_150_000.0, 28_895_300.0, 2_889_530.0, 300_000.0, 0.0, 150_384_830.0)

        // A tax-only result keeps carValue and the 1 % tax and zeroes every other fee, so the
        // total equals the tax.
        val tax = vm.result("1402", "tax")
        assertFees(tax, 5.915e9, 59_150_000.0, 0.0, 0.0, 0.0, 0.0, 0.0, 59_150_000.0)
        assertFalse(tax.isTaxExempt)

        // Plaque: fixed 6,000,000 plus 200,000 for each party beyond two, 10 % VAT, three 300,000 fees.
        vm.updateSellers(1)
        vm.updateBuyers(1)
        // With one seller and one buyer: 6,000,000 + 600,000 VAT + 3 × 300,000 = 7,500,000.
        assertFees(vm.result("1402", "plaque"), 0.0, 0.0, 300_000.0, 6_000_000.0, 600_000.0, 300_000.0, 300_000.0, 7_500_000.0)
        vm.updateSellers(2)
        vm.updateBuyers(2)
        // Four parties add 2 × 200,000 to the fixed fee and 40,000 to VAT: 7,500,000 + 440,000 =
        // 7,940,000.
        assertEquals(7_940_000.0, vm.await { it.calculationResult!!.total > 7_500_000.0 }.calculationResult!!.total, 0.01)

        // Catch-all year counts as 1399: six years would be 0.4 exactly, the floor.
        assertEquals(3.38e9, vm.result("1399 و پایین\u200cتر", "tax").carValue, 0.01)
        // A car whose last model is older than 1400 offers only the catch-all year.
        vm.backToCars()
        vm.selectCar(vm.await { it.showCarList }.cars.first { it.carName == "پراید 131" })
        assertEquals(listOf("1399 و پایین\u200cتر"), vm.uiState.value.modelYears)
    }

    @Test
    fun importedCarsAndTypeSevenUseGregorianYearsAndTwoPercent() {
        val vm = newViewModel()
        vm.chooseCar(1, 0, "تویوتا کرولا")
        assertEquals(listOf("2025", "2024", "2023", "2022", "2021", "2020 و پایین\u200cتر"), vm.uiState.value.modelYears)
        // 46,000,000,000 x 0.8 (2026 - 2024) = 36,800,000,000, taxed at 2 %.
        assertFees(vm.result("2024", "tax"), 3.68e10, 736_000_000.0, 0.0, 0.0, 0.0, 0.0, 0.0, 736_000_000.0)
        // The catch-all 2020 counts as six years: 46,000,000,000 × 0.4 × 2 % = 368,000,000.
        assertEquals(368_000_000.0, vm.result("2020 و پایین\u200cتر", "tax").tax, 0.01)

        // Type 7 offers only the imported option and lists its cars at once.
        vm.backToCategories()
        vm.selectCarType(vm.uiState.value.carTypes.first { it.id == 7 })
        val luxury = vm.await { it.showCarList }
        // dvOptions holds only 0, the imported option, and totalCars counts the four cars listed.
        assertEquals(listOf(0), luxury.dvOptions.map { it.value })
        assertEquals(4, luxury.totalCars)
    }

    @Test
    fun typesAboveEightAreExemptAndDepreciateFromLastModel() {
        val vm = newViewModel()
        vm.chooseCar(9, 1, "تراکتور فرگوسن 285")
        val tax = vm.result("1403", "tax")
        // Type 9 is exempt: the tax result carries the exemption note and a zero total.
        assertTrue(tax.isTaxExempt)
        assertEquals("این دسته‌بندی خودرو معاف از مالیات نقل و انتقال می‌باشد", tax.note)
        assertEquals(0.0, tax.total, 0.0)
        // 9,500,000,000 x 0.8 (lastModel 1405 - 1403); no transfer tax; tahrir 15,221,400 + 66,000 x 266.
        val sell = vm.result("1403", "sell")
        assertTrue(sell.isTaxExempt)
        // The total has no transfer tax: 76,000,000 registration + 32,777,400 tahrir + 3,277,740
        // VAT + 300,000 = 112,355,140.
        assertFees(sell, 7.6e9, 0.0, 76_000_000.0, 32_777_400.0, 3_277_740.0, 300_000.0, 0.0, 112_355_140.0)
        // A model at lastModel keeps the full price.
        assertEquals(9.5e9, vm.result("1405", "sell").carValue, 0.01)

        // Type 8 is taxed; 520,000,000 falls in the 200,000,000..1,000,000,000 tier.
        vm.backToCategories()
        vm.chooseCar(8, 1, "هوندا CG125")
        val bike = vm.result("1405", "sell")
        assertFalse(bike.isTaxExempt)
        // 5,200,000 tax + 5,200,000 registration + 9,432,600 tahrir + 943,260 VAT + 300,000 =
        // 21,075,860.
        assertFees(bike, 5.2e8, 5_200_000.0, 5_200_000.0, 9_432_600.0, 943_260.0, 300_000.0, 0.0, 21_075_860.0)
    }

    @Test
    fun searchIsDebouncedAndCounted() {
        val vm = newViewModel()
        vm.selectCarType(vm.synced().carTypes.first { it.id == 1 })
        vm.selectDV(1)
        assertEquals(12, vm.await { it.showCarList }.totalCars)
        vm.updateSearch("پ")
        // Two quick updates: only the last query should filter the list, and reaching totalCars ==
        // 3 relies on await advancing the looper clock so the debounce fires.
        vm.updateSearch("پژو")
        val found = vm.await { it.totalCars == 3 }
        assertEquals(listOf("پژو 206 تیپ 2", "پژو 207 دنده\u200cای", "پژو پارس ELX"), found.cars.map { it.carName })
    }
}
