package com.selterel.garvotia.module.tool.editor.misc.viewmodel

import app.studio.data.network.api.project.ProjectApi

/**
 * Each invocation constructs a fresh ProjectApi; no instance is cached here.
 */
private val ProjectApiFactory: () -> ProjectApi = { ProjectApi() }
