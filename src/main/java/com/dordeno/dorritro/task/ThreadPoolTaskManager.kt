/*
 * Hands out one shared cached thread pool. getTaskExecutor returns the stored pool unless none was
 * made yet or it was shut down, in which case it makes and stores a new one. Every other function
 * here returns getTaskExecutor(). Synchronizing the check and the creation keeps two threads from
 * each making a pool.
 */
@file:JvmName("ThreadPoolTaskManagerKt")

package com.dordeno.dorritro.task

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The app's background thread pool. A caller may shut it down; the next call gets a new one.
 */
private var pool: ExecutorService? = null

@Synchronized
fun getTaskExecutor(): ExecutorService {
    val current = pool
    if (current != null && !current.isShutdown) {
        return current
    }
    return Executors.newCachedThreadPool().also { pool = it }
}

fun getExecutor(): ExecutorService = getTaskExecutor()

fun getTaskThreadPool(): ExecutorService = getTaskExecutor()

fun getThreadPool(): ExecutorService = getTaskExecutor()

fun threadPool(): ExecutorService = getTaskExecutor()

fun getBackgroundExecutor(): ExecutorService = getTaskExecutor()

fun getBackgroundThreadPool(): ExecutorService = getTaskExecutor()

fun getIoThreadPool(): ExecutorService = getTaskExecutor()

fun getCacheThreadPool(): ExecutorService = getTaskExecutor()
