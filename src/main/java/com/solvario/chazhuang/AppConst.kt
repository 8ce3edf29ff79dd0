package com.solvario.chazhuang

object AppConst {
    /**
     * Base URL of the backend. It points at this machine; a run sets it to the port its server
     * listens on before the first request.
     */
    var baseUrl = "http://localhost:8080/"

    /**
     * The usage-limit config JSON.
     */
    val configJson: String
        get() = baseUrl + "config/limit.json"
}
