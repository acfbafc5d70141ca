package com.zalmefen.stores.workers
