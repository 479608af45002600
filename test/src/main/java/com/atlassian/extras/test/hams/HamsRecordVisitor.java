/*
 * Callback run once per parsed row; a thrown exception marks that row as bad.
 */
package com.atlassian.extras.test.hams;

public interface HamsRecordVisitor {
    void visit(HamsRecord record) throws Exception;
}
