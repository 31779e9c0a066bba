-- Part I (report data): tables the reports need that no other part defines.

-- Times a docket was shown on a kitchen screen (sent) and bumped off it (completed), written by the
-- kitchen screen service; read by the KTS report.
CREATE TABLE IF NOT EXISTS report_kts_docket (
    ID BIGINT NOT NULL AUTO_INCREMENT,
    mod_count INT NOT NULL DEFAULT 0,
    fk_kts_device BIGINT NOT NULL,
    fk_sales_account BIGINT NOT NULL,
    sent_time DATETIME NOT NULL,
    completed_time DATETIME NULL,
    PRIMARY KEY (ID),
    KEY idx_report_kts_docket_account (fk_sales_account),
    KEY idx_report_kts_docket_sent (sent_time)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- One answer a customer gave to a feedback question (recorded by the feedback screens); read by
-- the feedback report.
CREATE TABLE IF NOT EXISTS report_feedback_response (
    ID BIGINT NOT NULL AUTO_INCREMENT,
    mod_count INT NOT NULL DEFAULT 0,
    fk_feedback_question BIGINT NOT NULL,
    fk_feedback_answer BIGINT NOT NULL,
    fk_sales_account BIGINT NULL,
    response_time DATETIME NOT NULL,
    PRIMARY KEY (ID),
    KEY idx_report_feedback_response_time (response_time)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
