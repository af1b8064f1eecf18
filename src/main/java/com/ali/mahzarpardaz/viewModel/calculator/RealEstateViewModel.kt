/*
 * Declares RealEstateViewModel as a class with no constructor parameters, supertype or members.
 */
package com.ali.mahzarpardaz.viewModel.calculator

class RealEstateViewModel
