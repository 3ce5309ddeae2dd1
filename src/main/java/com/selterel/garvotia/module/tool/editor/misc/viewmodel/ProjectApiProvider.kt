package com.selterel.garvotia.module.tool.editor.misc.viewmodel

import api.ProjectApi

/**
 * Each call builds a new ProjectApi, so callers never share one instance.
 */
internal val projectApiProvider: () -> ProjectApi = { ProjectApi() }
