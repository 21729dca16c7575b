package com.belvetec.ang.ui.main

/** The name the event collection gives MainEventCollector. */
internal class ServiceEventCollector(viewModel: MainViewModel) : MainEventCollector(viewModel)
