/*
 * Declares an empty interface in the network API package with no members.
 */
package com.gz.goodneighbor.network.api

interface DownloadService
