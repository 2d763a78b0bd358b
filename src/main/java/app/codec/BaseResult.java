/*
 * Outcome of PayloadParser.parseDownload: DataResult or ErrorResult.
 */
package app.codec;

public abstract class BaseResult {
}
