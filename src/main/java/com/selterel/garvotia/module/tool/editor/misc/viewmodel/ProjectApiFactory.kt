/*
 * Holds a private lambda that builds a new ProjectApi on every call.
 */
package com.selterel.garvotia.module.tool.editor.misc.viewmodel

import app.editor.engine.project.api.effect.ProjectApi

private val ProjectApiFactory: () -> ProjectApi = { ProjectApi() }
