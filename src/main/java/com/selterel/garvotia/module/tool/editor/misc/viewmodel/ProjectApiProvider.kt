/*
 * Supplies ProjectApi objects through a factory lambda that builds a new instance on every call.
 */
package com.selterel.garvotia.module.tool.editor.misc.viewmodel

import app.editor.engine.project.api.effect.ProjectApi

internal val projectApiProvider: () -> ProjectApi = { ProjectApi() }
