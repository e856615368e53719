/*
 * Declares an empty class with no members or behavior.
 */
package com.gz.goodneighbor.service

class TestService
